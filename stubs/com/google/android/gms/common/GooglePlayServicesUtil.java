/* Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common): the
 * availability check. The stand-in location services run on the platform LocationManager, so they
 * are available wherever the device has a location service. */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Tells whether the location services of this stand-in can run on the device.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * @return {@link ConnectionResult#SUCCESS} when the device has a location service, else
     * {@link ConnectionResult#SERVICE_MISSING}
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return context.getSystemService(Context.LOCATION_SERVICE) != null
                ? ConnectionResult.SUCCESS
                : ConnectionResult.SERVICE_MISSING;
    }
}
