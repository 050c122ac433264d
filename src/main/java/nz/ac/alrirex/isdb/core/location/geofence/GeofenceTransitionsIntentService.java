package nz.ac.alrirex.isdb.core.location.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the geofence transitions registered by GeofenceManager and logs them: an error with its
 * GeofenceErrorMessages text, an enter or exit with the ids of the triggering geofences.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    static final String TAG = "TippleCore";

    /**
     * Public no-arg constructor, as the system creates the service from the manifest.
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null) {
            Log.e(TAG, "No geofencing event in intent " + intent);
            return;
        }
        if (geofencingEvent.hasError()) {
            Log.e(TAG, GeofenceErrorMessages.getErrorString(this, geofencingEvent.getErrorCode()));
            return;
        }

        int transition = geofencingEvent.getGeofenceTransition();
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER
                || transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            List<String> ids = new ArrayList<String>();
            if (geofencingEvent.getTriggeringGeofences() != null) {
                for (Geofence geofence : geofencingEvent.getTriggeringGeofences()) {
                    ids.add(geofence.getRequestId());
                }
            }
            String transitionName = transition == Geofence.GEOFENCE_TRANSITION_ENTER ? "Entered" : "Exited";
            Log.i(TAG, transitionName + " geofences: " + TextUtils.join(", ", ids));
        } else {
            Log.e(TAG, "Unknown geofence transition type: " + transition);
        }
    }
}
