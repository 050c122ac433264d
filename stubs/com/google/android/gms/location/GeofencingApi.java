/* Stand-in for Google Play services' GeofencingApi (com.google.android.gms.location): the
 * device's geofencing service. It keeps the registered fences with the PendingIntent that their
 * transitions are to be sent to. */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers and removes geofences, by the PendingIntent they report to.
 */
public final class GeofencingApi {

    private final Map<PendingIntent, List<Geofence>> registrations = new LinkedHashMap<>();

    GeofencingApi() {
    }

    public void addGeofences(GoogleApiClient client, GeofencingRequest request,
                             PendingIntent pendingIntent) {
        registrations.put(pendingIntent, new ArrayList<>(request.getGeofences()));
    }

    public void removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        registrations.remove(pendingIntent);
    }

    /**
     * @return the registered fences, by the PendingIntent their transitions go to
     */
    public Map<PendingIntent, List<Geofence>> getRegistrations() {
        return registrations;
    }
}
