/* Stand-in for Google Play services' CameraUpdateFactory (com.google.android.gms.maps): makes camera
 * moves for Play services' map renderer on a device; here they hold the position to move to. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * A move straight to the given position.
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
