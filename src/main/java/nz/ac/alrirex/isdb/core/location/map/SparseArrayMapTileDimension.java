/*
 * Stores, for each zoom level, a Rect of tile coordinates and answers whether a tile x,y falls
 * within it. Bounds are inclusive on all edges, and a zoom with no box has no tiles.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.graphics.Rect;
import android.util.SparseArray;

public class SparseArrayMapTileDimension implements MapTileDimension {

    protected final SparseArray<Rect> TILE_ZOOMS = new SparseArray<Rect>();
    
    public SparseArrayMapTileDimension() {
    }
        
 
    public void addBoundingBox(int zoom, int left, int top, int right, int bottom) {
        addBoundingBox(zoom, new Rect(left, top, right, bottom));
    }

    public void addBoundingBox(int zoom, Rect boundingBox) {
        // SparseArray.append is fastest when zoom levels are added in ascending order.
        TILE_ZOOMS.append(zoom, boundingBox);
    }

    @Override
    public Rect getBoundingBox(int zoom) {
        return TILE_ZOOMS.get(zoom);
    }

    @Override
    public boolean hasTile(int zoom, int x, int y) {
        Rect b = TILE_ZOOMS.get(zoom);
        // For the box (2,3,5,7), tile (5,7) counts as present and (6,7) does not.
        return b != null && b.left <= x && x <= b.right
                && b.top <= y && y <= b.bottom;
    }
}
