/* Stand-in for Google Play services' TileOverlayOptions (com.google.android.gms.maps.model): the
 * maps client lives in Play services on a device, so this plain settings holder takes its place. */
package com.google.android.gms.maps.model;

/**
 * The settings of a layer of tile images over the map.
 */
public final class TileOverlayOptions {

    private TileProvider tileProvider;
    private float zIndex;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    /**
     * @param zIndex higher draws above lower
     */
    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
