/* Stand-in for Google Play services' GeofenceStatusCodes (com.google.android.gms.location): the
 * error codes a GeofencingEvent can carry. */
package com.google.android.gms.location;

/**
 * Geofencing error codes.
 */
public final class GeofenceStatusCodes {

    /** Geofencing is not available now: the location provider was turned off. */
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;
    /** The app has registered more than 100 geofences. */
    public static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    /** The app has registered geofences with more than 5 different PendingIntents. */
    public static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;

    private GeofenceStatusCodes() {
    }
}
