/*
 * Wraps a MapLocation as a cluster item whose position is fixed from its coordinates at
 * construction; it later carries the marker and optional area that the renderer attaches. Area
 * size and point-in-area tests let the holder pick the smallest area under a map click.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.util.Log;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.ClusterItem;

import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.MapLocation;

public class MapItem implements ClusterItem {

    static final String TAG = "TippleCore";

    private final MapLocation location;
    private final LatLng latLng;
    private Marker marker;
    private MarkerArea area;

    public MapItem(MapLocation location) {
        this.location = location;
        // The position is copied once here, so later changes to the location's coordinates do not
        // move the item.
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    public MapLocation getLocation() {
        return location;
    }

    /**
     * Returns the location cast to locationClass when it is an instance of it, otherwise null; for
     * example, getLocation(Event.class) on a named location gives null.
     */
    public <T extends ContentItem> T getLocation(Class<T> locationClass) {
        return locationClass.isInstance(getLocation()) ? (T)getLocation() : null;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public MarkerArea getArea() {
        return area;
    }

    public void setArea(MarkerArea area) {
        this.area = area;
    }

    /**
     * Requires an area to be set. Circles give πr² from their radius in metres (r = 10 gives about
     * 314.16 m²), polygons give their spherical area in m² via SphericalUtil, and any other type
     * throws.
     */
    public double getAreaSize() {
        double areaSize;
        switch (area.getType()) {
            case Circle:
                double radius = ((Circle)area.getGeometry()).getRadius();
                areaSize = Math.PI * radius * radius;
                break;
            case Polygon:
                areaSize = SphericalUtil.computeArea(((Polygon)area.getGeometry()).getPoints());
                break;
            default:
                throw new IllegalArgumentException("Unsupported type of area: " + area.getType());
        }
        return areaSize;
    }

    /**
     * A missing or unknown area is logged and counts as outside; the polygon test also receives
     * the area's bounding box.
     */
    public boolean isInArea(LatLng latLng) {
        boolean isInArea = false;
        if (area == null) {
            Log.e(TAG, "No shape type defined for " + getLocation().getName());
        } else {
            switch (area.getType()) {
                case Circle:
                    isInArea = GeometryUtils.pointInGeometry(latLng, (Circle) area.getGeometry());
                    break;
                case Polygon:
                    isInArea = GeometryUtils.pointInGeometry(latLng, (Polygon) area.getGeometry(), area.getBoundingBox());
                    break;
                default:
                    Log.e(TAG, "Unknown shape type defined for " + getLocation().getName());
            }
        }
        return isInArea;
    }

    /**
     * Positive when this area is larger, zero when the two are equal and negative when it is
     * smaller, as with Double.compare.
     */
    public int compareAreaTo(MapItem other) {
        double thisAreaSize = getAreaSize();
        double otherAreaSize = other.getAreaSize();

        return Double.compare(thisAreaSize, otherAreaSize);
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }
}
