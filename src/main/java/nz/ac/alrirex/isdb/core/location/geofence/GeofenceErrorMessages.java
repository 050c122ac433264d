package nz.ac.alrirex.isdb.core.location.geofence;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.location.GeofenceStatusCodes;

import nz.ac.alrirex.isdb.core.R;

/**
 * Contains utility methods used during error handling.
 *
 */
public class GeofenceErrorMessages {

    // Make sure that the constructor is private so that the class cannot be instantiated.
    private GeofenceErrorMessages() {
    }

    /**
     * Returns the error string for a geofencing error code.
     */
    public static String getErrorString(Context context, int errorCode) {
        // The Context is needed only to reach the localised string resources.
        Resources resources = context.getResources();
        // Only the three geofencing codes get specific text. Any other code, including general
        // status codes, maps to the unknown-error string.
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return resources.getString(R.string.geofence_not_available);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return resources.getString(R.string.geofence_too_many_geofences);
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return resources.getString(R.string.geofence_too_many_pending_intents);
            default:
                return resources.getString(R.string.unknown_geofence_error);
        }
    }
}
