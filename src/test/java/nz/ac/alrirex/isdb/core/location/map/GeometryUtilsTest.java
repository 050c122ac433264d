/*
 * Checks GeometryUtils.pointInGeometry as a plain JUnit test, first for a circle and then for a
 * polygon tested together with a precomputed bounding box. The map exists only to create the
 * shapes.
 */
package nz.ac.alrirex.isdb.core.location.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GeometryUtilsTest {

    @Test
    public void pointInCircleOrPolygon() {
        GoogleMap map = new GoogleMap(null);
        // 0.0002 degrees of latitude are about 22 m
        Circle circle = map.addCircle(new CircleOptions().center(new LatLng(-37.787, 175.317)).radius(30));
        // A point 0.0002° south of the centre is about 22 m away, inside the 30 m radius. The
        // point 0.0004° south (about 44 m) falls outside.
        assertTrue(GeometryUtils.pointInGeometry(new LatLng(-37.7872, 175.317), circle));
        assertFalse(GeometryUtils.pointInGeometry(new LatLng(-37.7874, 175.317), circle));

        // a diamond: its box's corners lie outside it
        Polygon diamond = map.addPolygon(new PolygonOptions().addAll(Arrays.asList(
                new LatLng(-37.7877, 175.3183), new LatLng(-37.7881, 175.3188),
                new LatLng(-37.7885, 175.3183), new LatLng(-37.7881, 175.3178))));
        LatLngBounds box = new LatLngBounds(new LatLng(-37.7885, 175.3178), new LatLng(-37.7877, 175.3188));
        assertTrue(GeometryUtils.pointInGeometry(new LatLng(-37.7881, 175.3183), diamond, box));
        // This point is inside the box (latitude from -37.7885 to -37.7877, longitude from
        // 175.3178 to 175.3188), but on the top-right edge the diamond reaches only 175.318425 at
        // this latitude. Passing the box check alone must not count as a hit.
        assertFalse(GeometryUtils.pointInGeometry(new LatLng(-37.7878, 175.3187), diamond, box));
    }
}
