/*
 * Serves offline map tiles from the app's assets. getTile first asks each MapTileDimension whether
 * it covers the requested tile, then builds the asset path from zoom, x and y. It reads the whole
 * asset into a byte array and wraps it in a 256 by 256 Tile. Uncovered or unreadable tiles become
 * NO_TILE.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Serves map tiles from the app's assets, as {@code tiles/<zoom>/<x>/<y>.png}, for the tiles
 * that one of the given dimensions holds. Any other tile, or one whose asset cannot be read, is
 * {@link TileProvider#NO_TILE}.
 */
public class MapTileProvider implements TileProvider {

    static final String TAG = "TippleCore";

    /**
     * The size declared for every Tile; the bytes read from the asset are not checked against it.
     */
    private static final int TILE_WIDTH = 256;
    private static final int TILE_HEIGHT = 256;

    private final AssetManager assetManager;
    private final List<MapTileDimension> tileDimensions;

    public MapTileProvider(AssetManager assetManager, List<MapTileDimension> tileDimensions) {
        this.assetManager = assetManager;
        this.tileDimensions = tileDimensions;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        // Checked before any asset is opened, so tiles outside every dimension never reach the
        // AssetManager.
        if (!hasTile(zoom, x, y)) {
            return NO_TILE;
        }
        // The path is built in zoom, x, y order although getTile receives x, y, zoom; e.g. x=3,
        // y=5, zoom=12 gives "tiles/12/3/5.png".
        String file = getTileFilename(zoom, x, y);
        try {
            return new Tile(TILE_WIDTH, TILE_HEIGHT, readAsset(file));
        } catch (IOException e) {
            Log.e(TAG, "Error while reading map tile " + file, e);
            return NO_TILE;
        }
    }

    /**
     * Stops at the first dimension that holds the tile; an empty list holds none.
     */
    private boolean hasTile(int zoom, int x, int y) {
        for (MapTileDimension dimension : tileDimensions) {
            if (dimension.hasTile(zoom, x, y)) {
                return true;
            }
        }
        return false;
    }

    private String getTileFilename(int zoom, int x, int y) {
        return "tiles/" + zoom + '/' + x + '/' + y + ".png";
    }

    private byte[] readAsset(String file) throws IOException {
        InputStream in = assetManager.open(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 16 KiB at a time until read returns -1, writing only the count actually read,
            // so a short last chunk adds no stale bytes.
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // Runs even when a read throws; the IOException still reaches getTile, which logs it.
            in.close();
        }
    }
}
