/*
 * Declares the components an app supplies to the shared core: map features and configuration, icon
 * and colour providers, data source, beacon manager, menu and drawer handlers, and the home
 * activity. AppConfig keeps the instance passed to init and hands it out through getAppFactory,
 * and forwards getMapTileDimension here.
 */
package nz.ac.alrirex.isdb.core;

import com.estimote.sdk.BeaconManager;

import java.util.List;

import nz.ac.alrirex.isdb.core.api.content.DataSourceProvider;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;
import nz.ac.alrirex.isdb.core.app.DrawerItemClickListener;
import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.app.menu.SecondaryMenu;
import nz.ac.alrirex.isdb.core.config.MenuTargetProvider;
import nz.ac.alrirex.isdb.core.design.ColorProvider;
import nz.ac.alrirex.isdb.core.design.Decorator;
import nz.ac.alrirex.isdb.core.design.IconProvider;
import nz.ac.alrirex.isdb.core.location.map.InfoWindowClickListener;
import nz.ac.alrirex.isdb.core.location.map.MapActionAdapter;
import nz.ac.alrirex.isdb.core.location.map.MapConfig;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.location.map.MapTileDimension;

public interface AppFactory {

    List<MapHolder.MapFeature> getMapFeatures();

    IconProvider getIconProvider();

    ColorProvider getColorProvider();

    Decorator getActionPanelDecorator();

    DataSourceProvider getDataSourceProvider();

    /**
     * Receives the map screen it serves, as do the listener and menu getters that take an
     * activity.
     */
    MapActionAdapter getMapActionAdapter(MapActivity mapActivity);

    MapConfig getMapConfig();

    /**
     * CoreAppFactory returns one manager, created in its constructor, on every call.
     */
    BeaconManager getBeaconManager();

    /**
     * Return the menu target provider
     */
    MenuTargetProvider getMenuTargetProvider();

    /**
     * Get the main map info window listener
     */
    InfoWindowClickListener getMapInfoWindowClickListener(MapActivity context);

    /**
     * AppConfig.getMapTileDimension returns this list as is.
     */
    List<MapTileDimension> getMapTileDimension();

    /**
     * Get the action bar secondary menu
     */
    SecondaryMenu getActionBarSecondaryMenu(DrawerActivity context);

    /**
     * Return navigation menu item listener
     */
    DrawerItemClickListener getDrawerItemClickListener(DrawerActivity context);

    /**
     * Get the map colour provider
     */
    ColorProvider getMapColorProvider();

    /**
     * Default activity that is loaded on start up
     */
    Class getHomeActivity();
}
