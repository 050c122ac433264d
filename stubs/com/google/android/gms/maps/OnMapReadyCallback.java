/* Stand-in for Google Play services' OnMapReadyCallback (com.google.android.gms.maps): the maps
 * client lives in Play services on a device, so this plain interface takes its place. */
package com.google.android.gms.maps;

/**
 * Receives the map once it can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
