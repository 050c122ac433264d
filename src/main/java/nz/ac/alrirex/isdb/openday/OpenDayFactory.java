/*
 * Supplies the app-specific parts that the core framework asks its CoreAppFactory for: menus,
 * drawer click handling, color providers, map features and listeners, the home activity and map
 * tile bounds. Most methods build a new object on each call, handing it the given activity or the
 * factory's context.
 */
package nz.ac.alrirex.isdb.openday;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.CoreAppFactory;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;
import nz.ac.alrirex.isdb.core.app.DrawerItemClickListener;
import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.app.menu.PopupSecondaryMenu;
import nz.ac.alrirex.isdb.core.app.menu.SecondaryMenu;
import nz.ac.alrirex.isdb.core.config.MenuTargetProvider;
import nz.ac.alrirex.isdb.core.design.ColorProvider;
import nz.ac.alrirex.isdb.core.design.Decorator;
import nz.ac.alrirex.isdb.core.location.map.InfoWindowClickListener;
import nz.ac.alrirex.isdb.core.location.map.MapActionAdapter;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.location.map.MapTileDimension;
import nz.ac.alrirex.isdb.core.location.map.SparseArrayMapTileDimension;
import nz.ac.alrirex.isdb.openday.app.MainActivity;
import nz.ac.alrirex.isdb.openday.config.MenuTargetProviderImpl;
import nz.ac.alrirex.isdb.openday.design.FirstIndexColorProvider;
import nz.ac.alrirex.isdb.openday.design.SingleMapColorProvider;
import nz.ac.alrirex.isdb.openday.location.map.NoEventInfoWindowClickListener;
import nz.ac.alrirex.isdb.openday.location.map.TypeFilterMapAdapter;

public class OpenDayFactory extends CoreAppFactory {

    public OpenDayFactory(Context context) {
        super(context);
    }

    @Override
    public SecondaryMenu getActionBarSecondaryMenu(DrawerActivity activity) {
        // The popup is anchored to the activity's secondary_menu view, so the activity's layout
        // needs a view with that id.
        final PopupSecondaryMenu menu = new PopupSecondaryMenu(activity);
        menu.setAnchor(activity.findViewById(R.id.secondary_menu));
        return menu;
    }

    @Override
    public MenuTargetProvider getMenuTargetProvider() {
        return new MenuTargetProviderImpl();
    }

    @Override
    public DrawerItemClickListener getDrawerItemClickListener(DrawerActivity activity) {
        return new nz.ac.alrirex.isdb.openday.app.DrawerItemClickListener(activity);
    }

    @Override
    public ColorProvider getColorProvider() {
        // General colors come from FirstIndexColorProvider, while the map uses
        // SingleMapColorProvider; both are built with the factory's context.
        return new FirstIndexColorProvider(getContext());
    }

    @Override
    public ColorProvider getMapColorProvider() {
        return new SingleMapColorProvider(getContext());
    }

    @Override
    public List<MapHolder.MapFeature> getMapFeatures() {
        // Arrays.asList returns a fixed-size list, so callers can't add or remove features from
        // it.
        return Arrays.asList(MapHolder.MapFeature.CLUSTER_LOCATIONS,
                MapHolder.MapFeature.SHOW_MARKER,
                MapHolder.MapFeature.SHOW_ACTION_PANEL,
                MapHolder.MapFeature.SHOW_CONTENT_LOCATIONS,
                MapHolder.MapFeature.SHOW_NAMED_LOCATIONS,
                MapHolder.MapFeature.SHOW_EVENT_LOCATIONS);
    }

    @Override
    public Class getHomeActivity() {
        return MainActivity.class;
    }

    @Override
    public Decorator getActionPanelDecorator() {
        // Returns null, so callers receive no action-panel decorator from this factory.
        return null;
    }

    /**
     * Map info-window taps go through NoEventInfoWindowClickListener and map actions through
     * TypeFilterMapAdapter, each bound to the given map activity.
     */
    @Override
    public InfoWindowClickListener getMapInfoWindowClickListener(MapActivity activity) {
        return new NoEventInfoWindowClickListener(activity);
    }

    @Override
    public MapActionAdapter getMapActionAdapter(MapActivity activity) {
        return new TypeFilterMapAdapter(activity);
    }

    @Override
    public List<MapTileDimension> getMapTileDimension() {
        List<MapTileDimension> dimensions = new ArrayList<MapTileDimension>(3);
        // A single SparseArrayMapTileDimension holds every bounding box and is the list's only
        // element.
        SparseArrayMapTileDimension dimension = new SparseArrayMapTileDimension();
        // The first argument rises by one per call from 14 to 20, while the other four roughly
        // double at each step; for example, 16170 becomes 32341 and then 64682. The ranges also
        // widen, from 16170 to 16171 up to 1034918 to 1034959.
        dimension.addBoundingBox(14, 16170, 10051, 16171, 10052);
        dimension.addBoundingBox(15, 32341, 20103, 32342, 20104);
        dimension.addBoundingBox(16, 64682, 40206, 64684, 40208);
        dimension.addBoundingBox(17, 129364, 80413, 129369, 80417);
        dimension.addBoundingBox(18, 258729, 160826, 258739, 160834);
        dimension.addBoundingBox(19, 517459, 321653, 517479, 321669);
        dimension.addBoundingBox(20, 1034918, 643306, 1034959, 643339);
        dimensions.add(dimension);
        return dimensions;
    }
}
