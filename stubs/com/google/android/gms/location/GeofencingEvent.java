/* Stand-in for Google Play services' GeofencingEvent (com.google.android.gms.location): reads a
 * geofence transition or error out of the intent that GeofencingApi sends to a registered
 * PendingIntent. */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A geofencing event as carried by an intent's extras:
 * <ul>
 * <li>{@link #EXTRA_ERROR_CODE} ({@code "gms_error_code"}, int): a {@link GeofenceStatusCodes}
 * code; absent or -1 when there is no error;</li>
 * <li>{@link #EXTRA_TRANSITION} ({@code "com.google.android.location.intent.extra.transition"},
 * int): {@link Geofence#GEOFENCE_TRANSITION_ENTER} or {@link Geofence#GEOFENCE_TRANSITION_EXIT};
 * absent or -1 for none;</li>
 * <li>{@link #EXTRA_GEOFENCE_IDS}
 * ({@code "com.google.android.location.intent.extra.geofence_ids"}, ArrayList&lt;String&gt;): the
 * request ids of the triggering geofences.</li>
 * </ul>
 */
public final class GeofencingEvent {

    public static final String EXTRA_ERROR_CODE = "gms_error_code";
    public static final String EXTRA_TRANSITION =
            "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_GEOFENCE_IDS =
            "com.google.android.location.intent.extra.geofence_ids";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
    }

    /**
     * @return the event in the intent's extras, or null for a null intent
     */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        List<Geofence> geofences = null;
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCE_IDS);
        if (ids != null) {
            geofences = new ArrayList<>(ids.size());
            for (String id : ids) {
                // Only the request id travels in the intent; the region stays with GeofencingApi.
                geofences.add(new Geofence(id, transition, 0, 0, 0, -1));
            }
            geofences = Collections.unmodifiableList(geofences);
        }
        return new GeofencingEvent(errorCode, transition, geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    /**
     * @return a {@link GeofenceStatusCodes} code, or -1 when there is no error
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return the transition, or -1 for an error event
     */
    public int getGeofenceTransition() {
        return transition;
    }

    /**
     * @return the geofences that triggered the transition (only their request ids are known), or
     * null for an error event
     */
    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
