package nz.ac.alrirex.isdb.core.location.map;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

/**
 * Tests whether a point lies within a drawn map area.
 */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /**
     * True when the point is no further from the circle's centre than its radius (in metres, on
     * the sphere).
     */
    public static boolean pointInGeometry(LatLng point, Circle circle) {
        return SphericalUtil.computeDistanceBetween(point, circle.getCenter()) <= circle.getRadius();
    }

    /**
     * True when the point lies within the polygon. The bounding box, when given, is checked first
     * as a cheap pre-test.
     */
    public static boolean pointInGeometry(LatLng point, Polygon polygon, LatLngBounds boundingBox) {
        if (boundingBox != null && !boundingBox.contains(point)) {
            return false;
        }
        return PolyUtil.containsLocation(point, polygon.getPoints(), polygon.isGeodesic());
    }
}
