/* Stand-in for Google Play services' LocationServices (com.google.android.gms.location): the entry
 * point to the fused location provider and geofencing, both run here on Android's LocationManager. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The location API for {@link GoogleApiClient.Builder#addApi} and its two services.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    private LocationServices() {
    }

    /**
     * Fails as the real services do when called through a client that cannot serve them.
     */
    static void checkClient(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        if (!client.hasConnectedApi(API)) {
            throw new IllegalStateException(
                    "GoogleApiClient is not configured to use " + API + " required for this call.");
        }
    }
}
