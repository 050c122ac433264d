/* Stand-in for Google Play services' TileProvider (com.google.android.gms.maps.model): the source
 * of the tile images a tile overlay draws with Play services' map renderer on a device. */
package com.google.android.gms.maps.model;

/**
 * Serves the tile images of a tile overlay, in the usual x/y/zoom tile numbering (x from the
 * 180th meridian eastwards, y from the north).
 */
public interface TileProvider {

    /** Returned when there is no tile at a place. */
    Tile NO_TILE = new Tile(-1, -1, null);

    /**
     * @return the tile, {@link #NO_TILE} when there is none, or null when it cannot be had now
     */
    Tile getTile(int x, int y, int zoom);
}
