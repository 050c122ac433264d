/*
 * Renders clustered map items, using the shared feature list to decide whether each item gets a
 * visible marker, a drawn area or both, and whether a group collapses into one cluster marker. An
 * area is a circle built from the location's radius, or a polygon loaded from GeoJSON when the
 * location has a shape URL, and the decorator colours it once it is drawn. The marker created for
 * each item is stored back on the item.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import nz.ac.alrirex.isdb.core.model.MapLocation;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.core.util.SystemUtils;

import org.json.JSONException;

public class MapMarkerDrawer extends DefaultClusterRenderer<MapItem>  {

    static final String TAG = "TippleCore";

    /**
     * Used twice: as the largest cluster size that is checked point by point, and as the number of
     * decimal places compared.
     */
    static final int PRECISION = 6;

    private final GoogleMap map;
    private final int markerSize;
    /**
     * Same list object as the holder's, so feature changes apply on later renders.
     */
    private final List<MapHolder.MapFeature> mapFeatures;
    private GeoJsonFeatureLoader geoJsonFeatureLoader;
    private MapItemDecorator decorator;

    final float STROKE_WIDTH = 3f;

    /**
     * Create a new markers cluster renderer.
     */
    public MapMarkerDrawer(Context context, GoogleMap map, ClusterManager<MapItem> clusterManager,
                           int markerSize, List<MapHolder.MapFeature> mapFeatures,
                           GeoJsonFeatureLoader geoJsonFeatureLoader) {
        super(context, map, clusterManager);

        this.map = map;
        this.markerSize = markerSize;
        this.mapFeatures = mapFeatures;
        this.geoJsonFeatureLoader = geoJsonFeatureLoader;
    }

    /**
     * Runs before each item's marker exists. Area drawing does not depend on SHOW_MARKER, so areas
     * can appear while markers are hidden.
     */
    @Override
    protected void onBeforeClusterItemRendered(MapItem item, MarkerOptions markerOptions) {
        if (mapFeatures.contains(MapHolder.MapFeature.SHOW_MARKER)) {
            setMarkerOptions(item, markerOptions);
        }
        if (mapFeatures.contains(MapHolder.MapFeature.SHOW_MARKER_AREA)) {
            addMarkerArea(item);
        }
    }

    /**
     * Without SHOW_MARKER the marker is still created but hidden; it is stored on the item either
     * way.
     */
    @Override
    protected void onClusterItemRendered(MapItem item, Marker marker) {
        if (! mapFeatures.contains(MapHolder.MapFeature.SHOW_MARKER)) {
            marker.setVisible(false);
        }
        item.setMarker(marker);
    }

    /**
     * A cluster is never formed when CLUSTER_LOCATIONS is off or for a single item. For 2 to 6
     * items, all must share the first item's latitude and longitude once rounded to 6 places;
     * three items at the same rounded point form one cluster marker, but one differing coordinate
     * makes all three draw separately.
     */
    @Override
    protected boolean shouldRenderAsCluster(Cluster<MapItem> cluster) {
        boolean clusterMarker = false;

        if (! mapFeatures.contains(MapHolder.MapFeature.CLUSTER_LOCATIONS)) {
            clusterMarker = false;
        } else if (cluster.getSize() > PRECISION) {
            // Always cluster if size exceeds threshold
            clusterMarker = true;
        } else if (cluster.getSize() > 1) {
            // Only cluster if there are exactly the same decimals
            clusterMarker = true;

            Iterator<MapItem> iterator = cluster.getItems().iterator();
            MapLocation first = iterator.next().getLocation();
            double fstRoundedLat = SystemUtils.round(first.getLatitude(), PRECISION);
            double fstRoundedLng = SystemUtils.round(first.getLongitude(), PRECISION);

            // A do-while is fine here because the size is at least 2, so one item remains after
            // the first.
            do {
                MapLocation current = iterator.next().getLocation();
                double curRoundedLat = SystemUtils.round(current.getLatitude(), PRECISION);
                double curRoundedLng = SystemUtils.round(current.getLongitude(), PRECISION);

                if (fstRoundedLat != curRoundedLat || fstRoundedLng != curRoundedLng) {
                    clusterMarker = false;
                    break;
                }

            } while (iterator.hasNext());
        }

        return clusterMarker;
    }

    /**
     * The snippet carries the location id as text; a custom icon is used only when an icon URL
     * exists, scaled to markerSize.
     */
    protected void setMarkerOptions(MapItem item, MarkerOptions markerOptions) {
        MapLocation location = item.getLocation();
        markerOptions.title(location.getName()).snippet(String.valueOf(location.getId()));

        // Place custom, scaled image if any

        if (location.getMapIconUrl() != null) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(
                    ImageUtils.getScaledBitmap(location.getMapIconUrl(), markerSize));
            markerOptions.icon(icon);
        }
    }

    /**
     * Locations without a shape URL get a circle, and the rest get a GeoJSON polygon, which is
     * null on failure; decorate then does nothing. The decorator must be set before this runs.
     */
    protected void addMarkerArea(MapItem item) {
        if (item.getLocation().getShapeUrl() == null) {
            item.setArea(addMarkerCircleToMap(item.getLocation()));
        } else {
            item.setArea(addMarkerShapeToMap(item.getLocation()));
        }

        decorator.decorate(item);
    }

    /**
     * The radius passes through float before it is used as the circle radius in metres.
     */
    protected MarkerArea addMarkerCircleToMap(MapLocation location) {
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(location.getLatitude(), location.getLongitude()))
                .radius(location.getRadius().floatValue())
                .strokeWidth(STROKE_WIDTH)
                .zIndex(MapHolder.Z_INDEX_MARKER_AREAS);
        return new MarkerArea(AreaType.Circle, map.addCircle(circleOptions), null);
    }

    /**
     * The loader supplies geometry options only, and the polygon is added to the map here with the
     * shared stroke width and z-index. Non-polygon results and IO or JSON errors yield null,
     * leaving the item without an area.
     */
    protected MarkerArea addMarkerShapeToMap(MapLocation location) {
        MarkerArea markerArea = null;

        if (location.getShapeUrl() == null) {
            // do nothing
        } else {
            try {
                markerArea = geoJsonFeatureLoader.load(String.valueOf(location.getId()),
                        location.getShapeUrl());
                if (markerArea.getType() == AreaType.Polygon) {
                    PolygonOptions polygonOptions = ((PolygonOptions)markerArea.getGeometryOptions())
                            .strokeWidth(STROKE_WIDTH)
                            .zIndex(MapHolder.Z_INDEX_MARKER_AREAS);
                    markerArea.setGeometry(map.addPolygon(polygonOptions));
                } else {
                    markerArea = null;
                }

            } catch (IOException | JSONException e) {
                Log.e(TAG, String.format("Error while loading GeoJSON file for POI (%d) '%s'",
                        location.getId(), location.getName()));
                markerArea = null;
            }
        }

        return markerArea;
    }

    public void setDecorator(MapItemDecorator decorator) {
        this.decorator = decorator;
    }

}
