/*
 * Checks how LocationMonitor turns location fixes into proximity alerts for map items, and checks
 * the equality rule of ProximityAlert, under Robolectric. item builds a Poi with a 40 m radius at
 * a fixed centre and attaches a matching circle area drawn on a map over a plain FrameLayout. fix
 * builds a GPS Location. The monitor gets one item and a handler that records each alert list it
 * receives, so tests can count handler calls and inspect each list.
 */
package nz.ac.alrirex.isdb.core.location.proximity;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.location.map.AreaType;
import nz.ac.alrirex.isdb.core.location.map.MapItem;
import nz.ac.alrirex.isdb.core.location.map.MarkerArea;
import nz.ac.alrirex.isdb.core.model.Poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocationMonitorTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    private static MapItem item(int id, GoogleMap map) {
        Poi poi = new Poi();
        poi.setId(id);
        poi.setLatitude(-37.787);
        poi.setLongitude(175.317);
        poi.setRadius(40f);
        MapItem item = new MapItem(poi);
        // The circle repeats the Poi's own centre and 40 m radius, so the area and the item agree
        // on where the point is.
        item.setArea(new MarkerArea(AreaType.Circle, map.addCircle(new CircleOptions()
                .center(new LatLng(-37.787, 175.317)).radius(40)), null));
        return item;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void alertsOnlyForAreasHoldingTheLatestFix() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        MapItem item = item(1, new GoogleMap(new FrameLayout(activity)));
        final List<List<ProximityAlert>> handled = new ArrayList<>();
        LocationMonitor monitor = new LocationMonitor(activity, Collections.singletonList(item),
                new ProximityAlertHandler() {
                    @Override
                    public void onHandleAlert(List<ProximityAlert> proximityAlerts) {
                        handled.add(proximityAlerts);
                    }
                });

        // No fix yet
        assertTrue(monitor.getProximityAlerts().isEmpty());
        // Inside (about 20 m from the centre)
        monitor.onLocationChanged(fix(-37.78715, 175.31715));
        // This fix is 0.00015° from the centre in both latitude and longitude, within the 40 m
        // radius. The handler is called once, and its first alert is for this item.
        assertEquals(1, handled.size());
        assertSame(item, handled.get(0).get(0).getMapItem());
        // Outside (about 110 m away): the handler is told of no alerts
        monitor.onLocationChanged(fix(-37.788, 175.317));
        assertEquals(2, handled.size());
        // The second fix also reaches the handler, this time with an empty list, so the handler
        // runs for each of the two fixes.
        assertTrue(handled.get(1).isEmpty());
    }

    @Test
    public void alertsAreEqualForTheSameMapItemWhateverTheDistance() {
        GoogleMap map = new GoogleMap(new FrameLayout(Robolectric.buildActivity(Activity.class).get()));
        MapItem item = item(1, map);
        ProximityAlert alert = new ProximityAlert(item, 0);
        // Alerts compare by their map item: the second argument (0 or 25) changes neither equals
        // nor hashCode.
        assertEquals(alert, new ProximityAlert(item, 25));
        assertEquals(alert.hashCode(), new ProximityAlert(item, 25).hashCode());
        // A second MapItem with the same id and centre still makes the alert unequal.
        assertNotEquals(alert, new ProximityAlert(item(1, map), 0));
        // Comparing with null or with an object of another type returns false without throwing.
        assertFalse(alert.equals(null));
        assertFalse(alert.equals(item));
    }
}
