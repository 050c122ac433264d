/*
 * Supplies default core components for an app and leaves getMapTileDimension to subclasses, which
 * is why the class is abstract. It keeps the application context rather than the one passed in. It
 * creates one BeaconManager up front, and every getBeaconManager call returns it. The other
 * getters build a new object on each call, so callers get a fresh instance every time.
 */
package nz.ac.alrirex.isdb.core;

import android.content.Context;

import com.estimote.sdk.BeaconManager;

import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.content.AssetDataSourceProvider;
import nz.ac.alrirex.isdb.core.api.content.DataSourceProvider;
import nz.ac.alrirex.isdb.core.app.CollectionActivity;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;
import nz.ac.alrirex.isdb.core.app.DrawerItemClickListener;
import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.app.menu.ActionBarSecondaryMenu;
import nz.ac.alrirex.isdb.core.app.menu.SecondaryMenu;
import nz.ac.alrirex.isdb.core.config.MenuTargetProvider;
import nz.ac.alrirex.isdb.core.config.MenuTargetProviderImpl;
import nz.ac.alrirex.isdb.core.design.CategoryActionPanelDecorator;
import nz.ac.alrirex.isdb.core.design.ColorProvider;
import nz.ac.alrirex.isdb.core.design.Decorator;
import nz.ac.alrirex.isdb.core.design.IconProvider;
import nz.ac.alrirex.isdb.core.location.map.InfoWindowClickListener;
import nz.ac.alrirex.isdb.core.location.map.MapActionAdapter;
import nz.ac.alrirex.isdb.core.location.map.MapConfig;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;

public abstract class CoreAppFactory implements AppFactory {
    private Context context;
    private BeaconManager beaconManager;

    public CoreAppFactory(Context context) {
        this.context = context.getApplicationContext();
        // Built once here so the beacon manager is shared by all callers of the factory.
        this.beaconManager = new BeaconManager(context.getApplicationContext());
    }

    @Override
    public DrawerItemClickListener getDrawerItemClickListener(DrawerActivity context) {
        return new DrawerItemClickListener(context);
    }

    @Override
    public SecondaryMenu getActionBarSecondaryMenu(DrawerActivity context) {
        return new ActionBarSecondaryMenu(context);
    }

    @Override
    public Class getHomeActivity() {
        // The collection screen is the start-up activity unless a subclass overrides this.
        return CollectionActivity.class;
    }

    @Override
    public ColorProvider getColorProvider() {
        return new ColorProvider(context);
    }

    @Override
    public ColorProvider getMapColorProvider() {
        // Delegates to getColorProvider, so a subclass that overrides only that method changes map
        // colours too.
        return getColorProvider();
    }

    @Override
    public List<MapHolder.MapFeature> getMapFeatures() {
        // Five features are on by default. Arrays.asList returns a fixed-size list, so callers
        // cannot add or remove entries.
        return Arrays.asList(MapHolder.MapFeature.SHOW_MARKER,
                MapHolder.MapFeature.SHOW_MARKER_AREA,
                MapHolder.MapFeature.SHOW_ACTION_PANEL,
                MapHolder.MapFeature.SHOW_CONTENT_LOCATIONS,
                MapHolder.MapFeature.SHOW_NAMED_LOCATIONS);
    }

    @Override
    public IconProvider getIconProvider() {
        return new IconProvider(context);
    }

    @Override
    public Decorator getActionPanelDecorator() {
        return new CategoryActionPanelDecorator();
    }

    @Override
    public MapActionAdapter getMapActionAdapter(MapActivity mapActivity) {
        // No map action adapter is provided by default; a subclass can override this to supply
        // one.
        return null;
    }

    @Override
    public InfoWindowClickListener getMapInfoWindowClickListener(MapActivity context) {
        return new InfoWindowClickListener(context);
    }

    @Override
    public MenuTargetProvider getMenuTargetProvider() {
        return new MenuTargetProviderImpl();
    }

    @Override
    public DataSourceProvider getDataSourceProvider() {
        // Content comes from an asset-based source by default.
        return new AssetDataSourceProvider();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public BeaconManager getBeaconManager() {
        return beaconManager;
    }

    @Override
    public MapConfig getMapConfig() {
        return new MapConfig();
    }

}
