/*
 * Drives GeofenceManager and GeofenceTransitionsIntentService together under Robolectric.
 * tourFences builds one enter-only, one-hour fence for each point of the first tour the content
 * client returns. Once the main looper idles, init registers those fences against a PendingIntent
 * aimed at the service. Tests replay transitions by starting the service with that saved intent
 * plus GeofencingEvent extras, then read the outcome from the last log line under the TippleCore
 * tag. tearDown clears the shared registration map and app state, so no test sees another test's
 * fences.
 */
package nz.ac.alrirex.isdb.core.location.geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.core.model.TourPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeofenceManagerTest {

    @After
    public void tearDown() {
        // The registration map is reached through a static field and shared across tests. Without
        // clearing it, the size-1 check could count leftovers from an earlier test.
        LocationServices.GeofencingApi.getRegistrations().clear();
        AppReset.reset();
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TippleCore");
        // This assumes at least one entry under the tag. An empty list throws
        // IndexOutOfBoundsException instead of failing an assert.
        return logs.get(logs.size() - 1).msg;
    }

    /** Starts the service with the intent the fences were registered with, as Play services does. */
    private static void transition(PendingIntent target, Intent extras) {
        // Copying the saved intent leaves the PendingIntent's own intent untouched, so later
        // transitions can replay the same target with different extras.
        Intent intent = new Intent(shadowOf(target).getSavedIntent()).putExtras(extras);
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, intent).handleIntent();
    }

    private static Intent event(int transition, String... ids) {
        // These are the extras GeofencingEvent reads: a transition code and the list of fence ids.
        // With no ids, the list is empty rather than absent.
        return new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_GEOFENCE_IDS,
                        new ArrayList<>(Arrays.asList(ids)));
    }

    /**
     * One hour in milliseconds (60 × 60 × 1000 = 3,600,000) is the expiration each fence is built
     * with and later checked against.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private static GeofenceManager tourFences(Activity activity) {
        // Only the first tour is used. The id check below expects its points to yield request ids
        // 1, 2 and 3, in that order.
        Tour tour = ApiClientFactory.getInstance().getContentApiClient(activity).getTours().get(0);
        GeofenceDefinitionHolder fences = new GeofenceDefinitionHolder();
        for (TourPoint point : tour.getPoints()) {
            fences.add(new SimpleGeofenceDefinition(point, HOUR, Geofence.GEOFENCE_TRANSITION_ENTER));
        }
        return new GeofenceManager(activity, fences);
    }

    @Test
    public void connectedManagerRegistersTheTourFencesAndTheServiceLogsAnEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GeofenceManager manager = tourFences(activity);
        manager.init();
        // Connecting and registering finish only after queued main-looper work runs. Asserting
        // before idle would find no registrations.
        shadowOf(Looper.getMainLooper()).idle();

        Map<PendingIntent, List<Geofence>> registered = LocationServices.GeofencingApi.getRegistrations();
        assertEquals(1, registered.size());
        PendingIntent target = registered.keySet().iterator().next();
        assertEquals(GeofenceTransitionsIntentService.class.getName(),
                shadowOf(target).getSavedIntent().getComponent().getClassName());
        List<String> ids = new ArrayList<>();
        for (Geofence fence : registered.get(target)) {
            ids.add(fence.getRequestId());
            // The expiration is read by reflection from a field named expirationDuration, so
            // renaming that field breaks this check.
            assertEquals(HOUR, (long) ReflectionHelpers.<Long>getField(fence, "expirationDuration"));
        }
        // Ids come back in the order the fences were added, one for each tour point.
        assertEquals(Arrays.asList("1", "2", "3"), ids);

        transition(target, event(Geofence.GEOFENCE_TRANSITION_ENTER, "2"));
        assertEquals("Entered geofences: 2", lastLog());

        // Suspending the connection removes the fences, which leaves the registration map empty.
        manager.onConnectionSuspended(1);
        assertTrue(LocationServices.GeofencingApi.getRegistrations().isEmpty());
    }

    @Test
    public void serviceLogsAnErrorsTextAnExitWithItsFencesAndAnUnknownTransition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        tourFences(activity).init();
        shadowOf(Looper.getMainLooper()).idle();
        PendingIntent target = LocationServices.GeofencingApi.getRegistrations().keySet().iterator().next();

        // An intent carrying only an error code is logged as the string resource for that code,
        // not as a transition.
        transition(target, new Intent().putExtra(GeofencingEvent.EXTRA_ERROR_CODE,
                GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE));
        assertEquals(activity.getString(R.string.geofence_not_available), lastLog());
        transition(target, event(Geofence.GEOFENCE_TRANSITION_EXIT, "1", "3"));
        // Several fence ids are joined with a comma and a space.
        assertEquals("Exited geofences: 1, 3", lastLog());
        transition(target, new Intent());
        // With no transition extra the transition reads as -1, which falls through to the
        // unknown-transition message.
        assertEquals("Unknown geofence transition type: -1", lastLog());
    }

    @Test
    public void aManagerWithoutFencesConnectsAndRegistersNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty holder still goes through init and the looper without error, but adds no
        // registration.
        new GeofenceManager(activity, new GeofenceDefinitionHolder()).init();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocationServices.GeofencingApi.getRegistrations().isEmpty());
    }

    @Test
    public void failedConnectionStartsItsResolutionOrLogsItsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GeofenceManager manager = tourFences(activity);
        PendingIntent resolution = PendingIntent.getActivity(activity, 0,
                new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);

        // A failure that carries a resolution is started for result through the activity's intent
        // sender, with request code 9000.
        manager.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, resolution));
        assertEquals(9000, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertEquals(resolution.getIntentSender(), shadowOf(activity).getLastIntentSenderRequest().intentSender);

        manager.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        // Without a resolution, the manager only logs the numeric code; SERVICE_MISSING is 1.
        assertEquals("Connection to Google Play services failed with error code 1", lastLog());
    }
}
