/* Stand-in for Google Play services' LocationServices (com.google.android.gms.location): the entry
 * point to the fused location provider and geofencing. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * The location API for {@link GoogleApiClient.Builder#addApi} and its two services.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    private LocationServices() {
    }
}
