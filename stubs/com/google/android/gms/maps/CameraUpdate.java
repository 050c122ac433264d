/* Stand-in for Google Play services' CameraUpdate (com.google.android.gms.maps): a camera move for
 * Play services' map renderer on a device; here it holds the position to move to. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, made by {@link CameraUpdateFactory} and applied by GoogleMap.moveCamera.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
