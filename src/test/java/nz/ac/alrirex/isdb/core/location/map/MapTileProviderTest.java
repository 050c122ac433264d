/*
 * Checks that MapTileProvider serves PNG tiles from assets under tiles/<zoom>/<x>/<y>.png, and
 * only for tiles inside one of its dimension's bounding boxes. The expected bytes are read
 * straight from that asset, so the whole file is compared.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Collections;

import nz.ac.alrirex.isdb.core.AppReset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MapTileProviderTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void servesAssetTilesInsideTheBoxesOnly() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        SparseArrayMapTileDimension dimension = new SparseArrayMapTileDimension();
        // At zoom 16 this box spans x 64682 to 64684 and y 40206 to 40208. Tile 64684, 40206 lies
        // on its edge and is served, so the edges count as inside.
        dimension.addBoundingBox(16, 64682, 40206, 64684, 40208);
        // a box whose tiles are not shipped
        dimension.addBoundingBox(18, 258729, 160826, 258739, 160834);
        TileProvider provider = new MapTileProvider(assets,
                Collections.<MapTileDimension>singletonList(dimension));

        Tile tile = provider.getTile(64684, 40206, 16);
        InputStream in = assets.open("tiles/16/64684/40206.png");
        byte[] png = new byte[in.available()];
        in.read(png);
        in.close();
        assertArrayEquals(png, tile.data);

        // One column past the box's x edge gets NO_TILE. The same x and y at zoom 17 also gets
        // NO_TILE, since no box exists at that zoom.
        assertSame(TileProvider.NO_TILE, provider.getTile(64685, 40206, 16));
        assertSame(TileProvider.NO_TILE, provider.getTile(64684, 40206, 17));
        // This tile is inside the zoom-18 box, but with no asset shipped the provider answers
        // NO_TILE rather than failing.
        assertSame(TileProvider.NO_TILE, provider.getTile(258730, 160830, 18));
    }
}
