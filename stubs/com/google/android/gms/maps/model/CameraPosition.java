/* Stand-in for Google Play services' CameraPosition (com.google.android.gms.maps.model): the maps
 * client lives in Play services on a device, so this plain value class takes its place here. */
package com.google.android.gms.maps.model;

/**
 * Where the map's camera looks: the point at the centre of the view and the zoom level (at zoom z
 * the whole world is 256 * 2^z density-independent pixels wide).
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Builds a camera position; the zoom is 0 unless set.
     */
    public static final class Builder {

        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
