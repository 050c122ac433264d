package nz.ac.alrirex.isdb.core.location.map;

import android.graphics.Rect;

/**
 * Describes the properties of map tile images.
 */
public interface MapTileDimension {

    /**
     * Provides the bounding box of a requested zoom level.
     */
    public Rect getBoundingBox(int zoom);

    /**
     * Verifies whether a tile is missing or not at a specific zoom level
     */
    public boolean hasTile(int zoom, int x, int y);

}
