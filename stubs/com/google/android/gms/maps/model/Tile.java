/* Stand-in for Google Play services' Tile (com.google.android.gms.maps.model): one map tile image
 * that a TileProvider hands to Play services' map renderer on a device. */
package com.google.android.gms.maps.model;

/**
 * One tile image: its size in pixels and its encoded image bytes (for example a PNG).
 */
public final class Tile {

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
