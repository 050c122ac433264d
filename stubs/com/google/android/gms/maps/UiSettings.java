/* Stand-in for Google Play services' UiSettings (com.google.android.gms.maps): the map's on-screen
 * controls, drawn by Play services' map renderer on a device; here it keeps the switches. */
package com.google.android.gms.maps;

/**
 * Which of the map's own controls are on. Both start on.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    /**
     * The zoom in/out buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    /**
     * The button that centres the map on the device, shown only while the my-location layer is on.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
