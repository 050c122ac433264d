/* Stand-in for Google Play services' TileOverlay (com.google.android.gms.maps.model): a layer of
 * tiles drawn by Play services' map renderer on a device; here it keeps its provider. */
package com.google.android.gms.maps.model;

/**
 * A layer of tile images over a map, made by GoogleMap.addTileOverlay.
 */
public final class TileOverlay {

    private final TileProvider tileProvider;

    public TileOverlay(TileOverlayOptions options) {
        this.tileProvider = options.getTileProvider();
    }

    /**
     * @return where the map fetches this layer's tiles
     */
    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
