/* Stand-in for Google Play services' location LocationListener
 * (com.google.android.gms.location): receives the fixes that FusedLocationProviderApi hands on. */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location fixes requested through {@link FusedLocationProviderApi}.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
