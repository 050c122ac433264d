/*
 * Turns a point of interest into a circular geofence. The POI's id becomes the request id, and its
 * latitude, longitude and radius form the circle. The stored transition types and expiration
 * duration are applied unchanged each time toGeofence() builds a new Geofence.
 */
package nz.ac.alrirex.isdb.core.location.geofence;

import com.google.android.gms.location.Geofence;

import nz.ac.alrirex.isdb.core.model.Poi;

public class SimpleGeofenceDefinition implements GeofenceDefinition {

    private Poi poi;
    private long expirationDuration;
    private int transitionType;

    /**
     * transitionType goes straight to setTransitionTypes, so it may be a bitwise OR of Geofence
     * transition constants such as enter and exit.
     */
    public SimpleGeofenceDefinition(Poi poi, long expirationDuration, int transitionType) {
        this.poi = poi;
        this.expirationDuration = expirationDuration;
        this.transitionType = transitionType;
    }

    public Poi getPoi() {
        return poi;
    }

    public long getExpirationDuration() {
        return expirationDuration;
    }

    public int getTransitionType() {
        return transitionType;
    }

    /**
     * The geofence expires after the expiration duration given, in milliseconds.
     */
    @Override
    public Geofence toGeofence() {
        // Build a new Geofence object
        return new Geofence.Builder()
                .setRequestId(Integer.toString(poi.getId()))
                .setTransitionTypes(transitionType)
                .setCircularRegion(
                        poi.getLatitude(),
                        poi.getLongitude(),
                        poi.getRadius()
                )
                .setExpirationDuration(expirationDuration)
                .build();
    }
}
