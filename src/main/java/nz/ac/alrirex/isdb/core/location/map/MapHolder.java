/*
 * Owns a Google Map embedded in a SupportMapFragment. It fetches the map asynchronously and sets
 * up tiles, location controls and click handling, then loads location items into a clustering
 * manager whose renderer draws markers and areas. Which location sets are loaded, and how items
 * are drawn and clicked, is governed by the MapFeature list, which the marker drawer reads through
 * the same list object. Every item added during setup is also recorded in a MapItemIndex, which
 * drives the initial camera position and the lookup of areas under a tapped point. The map and
 * cluster manager stay null until setupMapIfNeeded has completed, so methods that use them must
 * wait for it.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.GridBasedAlgorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.app.ContentItemHolderActivity;
import nz.ac.alrirex.isdb.core.app.OnMarkerAreaClickListener;
import nz.ac.alrirex.isdb.core.app.PoiActivity;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.MapLocation;
import nz.ac.alrirex.isdb.core.model.NamedLocation;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;
import nz.ac.alrirex.isdb.core.util.SystemUtils;

public class MapHolder implements GoogleMap.OnMapClickListener {

    /**
     * Asset tiles sit at z-index 1, below the circles and polygons drawn at Z_INDEX_MARKER_AREAS
     * (2), so areas stay visible on top of the tile overlay.
     */
    public static int Z_INDEX_MAP_TILES = 1;
    public static int Z_INDEX_MARKER_AREAS = 2;

    /**
     * Flags are read at setup to choose which location sets to load, and again at render and click
     * time by MapMarkerDrawer and onMapClick.
     */
    public enum MapFeature {
        LOCATION_MONITOR,
        SHOW_MARKER,
        SHOW_MARKER_AREA,
        SHOW_ACTION_PANEL,
        SHOW_CONTENT_LOCATIONS,
        SHOW_EVENT_LOCATIONS,
        SHOW_NAMED_LOCATIONS,
        CLUSTER_LOCATIONS
    }

    protected MapConfig mapConfig;
    /**
     * This same list object is handed to MapMarkerDrawer, so flags added or removed after setup
     * change how later renders behave.
     */
    protected List<MapFeature> mapFeatures = new ArrayList();

    private GoogleMap map;
    private ClusterManager<MapItem> clusterManager;
    /**
     * Filled only through addMapItemToClusterManager during setup; showItem and hideItem leave it
     * untouched.
     */
    private MapItemIndex mapItemIndex = new MapItemIndex();

    private ApiClientActivity activity;
    private int fragmentId;

    /**
     * Called in insertion order by onMapClick; addOnMarkerAreaClickListener skips a listener that
     * is already present.
     */
    private List<OnMarkerAreaClickListener> onMarkerAreaClickListeners = new ArrayList();

    /**
     * Map configuration comes from the app factory at construction. The permission request starts
     * here, before the map exists, and setupMap later turns on the my-location layer only if a
     * location permission has been granted by then.
     */
    public MapHolder(final ApiClientActivity activity, final int fragmentId) {
        this.activity = activity;
        this.fragmentId = fragmentId;
        this.mapConfig = AppConfig.getInstance().getAppFactory().getMapConfig();

        ActivityUtils.verifyMapPermissions(activity, 1);
    }

    /**
     * Set while a getMapAsync request is pending so that a second call does not start another
     * setup. It is cleared only when the map arrives, and set only once the fragment is found.
     */
    boolean initingMap = false;
    /**
     * Does nothing while a request is pending, once the map is set, or when no fragment with
     * fragmentId is found; in that last case the callback is never called. Otherwise setupMap runs
     * before the caller's callback, so the callback sees tiles, listeners and loaded items already
     * in place.
     */
    public void setupMapIfNeeded(final OnMapReadyCallback callback) {
        if (!initingMap && map == null) {
            final SupportMapFragment fragment =
                    (SupportMapFragment)activity.getSupportFragmentManager().findFragmentById(fragmentId);
            if (fragment != null) {
                initingMap = true;
                fragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        MapHolder.this.map = googleMap;
                        setupMap();
                        if (callback != null) {
                            callback.onMapReady(MapHolder.this.map);
                        }
                        initingMap = false;
                    }
                });
            }
        }
    }

    /**
     * The order of steps matters: the cluster manager must be created and filled before
     * repositionCamera, because the camera target is chosen from the items indexed during that
     * fill.
     */
    private void setupMap() {
        // Overlay map tiles from assets
        if (AppConfig.getInstance().getBoolean(R.string.pref_map_overlay_tiles_props, false)
                || ! SystemUtils.hasInternetConnection(activity)) {
            // Added when the preference forces it or when the device has no internet connection;
            // otherwise only the base map is shown.
            map.addTileOverlay(new TileOverlayOptions()
                    .tileProvider(new MapTileProvider(activity.getResources().getAssets(),
                            AppConfig.getInstance().getMapTileDimension()))
                    .zIndex(Z_INDEX_MAP_TILES));
        }

        // Enable zoom buttons
        map.getUiSettings().setZoomControlsEnabled(true);

        // Enable my location button
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // The button flag is set whether or not permission was granted; it only has an effect when
        // the my-location layer above was enabled.
        map.getUiSettings().setMyLocationButtonEnabled(true);

        // Listen out for map clicks
        map.setOnMapClickListener(this);

        // Set cluster manager
        Fragment mapFragment = activity.getSupportFragmentManager().findFragmentById(fragmentId);
        mapFragment.getView();
        setupClusterManager();

        repositionCamera();
    }

    /**
     * The grid-based algorithm groups items by grid cell, and MapMarkerDrawer then decides for
     * each group whether it is drawn as one marker. Content, named and event locations are each
     * loaded only when their feature flag is on, and all items are added before the renderer is
     * attached.
     */
    protected void setupClusterManager() {
        clusterManager = new ClusterManager<>(activity, map);
        clusterManager.setAlgorithm(new GridBasedAlgorithm());

        if (hasMapFeature(MapFeature.SHOW_CONTENT_LOCATIONS)) {
            addContentItemsToClusterManager();
        } if (hasMapFeature(MapFeature.SHOW_NAMED_LOCATIONS)) {
            addNamedLocationsToClusterManager();
        }
        if (hasMapFeature(MapFeature.SHOW_EVENT_LOCATIONS)) {
            addEventsToClusterManager();
        }

        // The cluster manager receives camera changes so it can re-cluster on zoom, and marker
        // clicks so it can hand them to the cluster and item click listeners set below.
        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);

        // The marker manager forwards to the adapter of whichever collection owns a marker; one
        // CustomInfoWindowAdapter serves both cluster and single-item markers and also handles
        // their clicks.
        map.setInfoWindowAdapter(clusterManager.getMarkerManager());
        CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(activity);
        clusterManager.getClusterMarkerCollection().setOnInfoWindowAdapter(customInfoWindowAdapter);
        clusterManager.setOnClusterClickListener(customInfoWindowAdapter);
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(customInfoWindowAdapter);
        clusterManager.setOnClusterItemClickListener(customInfoWindowAdapter);

        // The drawer gets the live feature list and a GeoJSON loader reading from assets;
        // setDecorator must run before setRenderer, because drawing an area calls the decorator.
        MapMarkerDrawer drawer = new MapMarkerDrawer(activity, map, clusterManager,
                activity.getMarkerSize(), mapFeatures, new GeoJsonFeatureLoader(activity.getAssets()));
        drawer.setDecorator(new MapItemDecorator());
        clusterManager.setRenderer(drawer);
    }

    /**
     * Does nothing until the map is ready; the zoom level comes from the map_default_zoom integer
     * resource.
     */
    public void repositionCamera() {
        if (map != null) {
            // Center camera on POI
            LatLng coord = calculateCameraPosition();
            CameraPosition position = new CameraPosition.Builder()
                    .target(coord)
                    .zoom(activity.getResources().getInteger(R.integer.map_default_zoom))
                    .build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /**
     * With 1 to 4 indexed items the camera targets the first item the index yields, which is in
     * hash order and so not necessarily the first added. With 0 items, or 5 or more, it falls back
     * to the configured default location. For example, a single-POI screen centres on that POI,
     * while 20 items show the default view.
     */
    private LatLng calculateCameraPosition() {
        LatLng coord;
        if (getMapItemIndex().size() > 0 && getMapItemIndex().size() < 5) {
            MapLocation location = getMapItemIndex().getMapItems().iterator().next().getLocation();
            coord = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            coord = mapConfig.getDefaultLocation();
        }
        return coord;
    }

    /**
     * A PoiActivity contributes its single POI and is checked first; a ContentItemHolderActivity
     * contributes its holder's items; any other activity contributes nothing. Only items that are
     * MapLocation instances are mapped.
     */
    protected void addContentItemsToClusterManager() {
        Collection<? extends ContentItem> contentItems = null;
        if (activity instanceof PoiActivity) {
            contentItems = Collections.singletonList(((PoiActivity)activity).getPoi());
        } else if (activity instanceof ContentItemHolderActivity) {
            contentItems = ((ContentItemHolderActivity)activity).getContentItemHolder().getItems();
        }

        if (contentItems != null) {
            for (ContentItem contentItem : contentItems) {
                if (contentItem instanceof MapLocation) {
                    addMapItemToClusterManager(new MapItem((MapLocation)contentItem));
                }
            }
        }

    }

    /**
     * Every named location from the content API client is added, with no filtering;
     * addEventsToClusterManager does the same for events.
     */
    protected void addNamedLocationsToClusterManager() {
        for (NamedLocation namedLocation : activity.getContentApiClient().getNamedLocations()) {
            addMapItemToClusterManager(new MapItem(namedLocation));
        }
    }

    protected void addEventsToClusterManager() {
        for (Event event : activity.getContentApiClient().getEvents()) {
            addMapItemToClusterManager(new MapItem(event));
        }
    }

    /**
     * Every item goes to both the cluster manager, for drawing, and the index, for camera
     * placement and click lookup.
     */
    protected void addMapItemToClusterManager(MapItem mapItem) {
        clusterManager.addItem(mapItem);
        getMapItemIndex().index(mapItem);
    }

    public MapItemIndex getMapItemIndex() {
        return mapItemIndex;
    }

    public void addOnMarkerAreaClickListener(OnMarkerAreaClickListener onMarkerAreaClickListener) {
        if (! onMarkerAreaClickListeners.contains(onMarkerAreaClickListener)) {
            onMarkerAreaClickListeners.add(onMarkerAreaClickListener);
        }
    }

    /**
     * Area clicks are handled only when a listener exists, markers are hidden (SHOW_MARKER off)
     * and remote play is enabled in the app config. Only items with a circle or polygon area can
     * match, so getAreaSize never reaches its throwing branch from here. Among matches the
     * smallest area wins, and on equal sizes the earlier one in index order is kept. For example,
     * a click inside a 50 m circle nested in a 200 m circle selects the 50 m one. Listeners run in
     * registration order, and the first to return true stops the rest.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (! onMarkerAreaClickListeners.isEmpty() && hasNotMapFeature(MapFeature.SHOW_MARKER)
                && AppConfig.getInstance().isMapRemotePlay()) {
            // Find markers that contain the click location
            List<MapItem> clickedMapItems = new ArrayList();
            for (MapItem mapItem : getMapItemIndex().getMapItems()) {
                if (mapItem.isInArea(latLng)) {
                    clickedMapItems.add(mapItem);
                }
            }

            if (! clickedMapItems.isEmpty()) {
                // Find the smallest area under the clicked point
                MapItem clickedMapItem = null;
                for (MapItem mapItem : clickedMapItems) {
                    if (clickedMapItem == null || clickedMapItem.compareAreaTo(mapItem) > 0) {
                        clickedMapItem = mapItem;
                    }
                }

                for (OnMarkerAreaClickListener onMarkerAreaClickListener : onMarkerAreaClickListeners) {
                    if (onMarkerAreaClickListener.onClick(clickedMapItem)) {
                        // Stop propagating event
                        break;
                    }
                }
            }

        }
    }

    /**
     * Requires the map to be ready, since map is null before that.
     */
    public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
        map.setOnInfoWindowClickListener(listener);
    }

    /**
     * Changes only the cluster manager, not the index, so the item still counts for getMapItems
     * and area clicks; call refresh to re-cluster so the change appears on the map.
     */
    public void showItem(MapItem item) {
        clusterManager.addItem(item);
    }

    /**
     * Removal likewise leaves the index unchanged, so a hidden item's area can still be matched by
     * onMapClick.
     */
    public void hideItem(MapItem item) {
        clusterManager.removeItem(item);
    }

    public void clearItems() {
        clusterManager.clearItems();
    }

    /**
     * Re-runs clustering so that items added, removed or cleared since the last pass are redrawn.
     */
    public void refresh() {
        clusterManager.cluster();
    }

    /**
     * Returns the index's live value view rather than a copy.
     */
    public Collection<MapItem> getMapItems() {
        return mapItemIndex.getMapItems();
    }

    public boolean hasMapFeature(MapFeature mapFeature) {
        return mapFeatures.contains(mapFeature);
    }

    public boolean hasNotMapFeature(MapFeature mapFeature) {
        return !hasMapFeature(mapFeature);
    }

    /**
     * Keeps each flag at most once, so a single removeMapFeature call clears it fully.
     */
    public void addMapFeature(MapFeature mapFeature) {
        if (hasNotMapFeature(mapFeature)) {
            mapFeatures.add(mapFeature);
        }
    }

    public void addMapFeatures(MapFeature... mapFeatures) {
        for (MapFeature mapFeature : mapFeatures) {
            addMapFeature(mapFeature);
        }
    }

    public void addMapFeatures(List<MapFeature> mapFeatures) {
        for (MapFeature mapFeature : mapFeatures) {
            addMapFeature(mapFeature);
        }
    }

    public void removeAllMapFeatures() {
        mapFeatures.clear();
    }

    /**
     * Returns true only if the flag was present.
     */
    public boolean removeMapFeature(MapFeature mapFeature) {
        return mapFeatures.remove(mapFeature);
    }

    public GoogleMap getMap() {
        return map;
    }

    public ClusterManager<MapItem> getClusterManager() {
        return clusterManager;
    }
}
