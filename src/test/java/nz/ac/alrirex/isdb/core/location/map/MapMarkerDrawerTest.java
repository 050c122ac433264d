/*
 * Checks MapMarkerDrawer.shouldRenderAsCluster under Robolectric. The cluster helper builds a
 * StaticCluster of NamedLocation items that share one longitude, placed at the given latitudes and
 * centred on the first. The drawer gets a feature list that the test fills after construction, so
 * the same drawer is checked with clustering off and then on.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.StaticCluster;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.model.NamedLocation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapMarkerDrawerTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    private static StaticCluster<MapItem> cluster(double... latitudes) {
        StaticCluster<MapItem> cluster = new StaticCluster<MapItem>(new LatLng(latitudes[0], 175.317));
        for (double latitude : latitudes) {
            NamedLocation location = new NamedLocation();
            location.setLatitude(latitude);
            location.setLongitude(175.317);
            cluster.add(new MapItem(location));
        }
        return cluster;
    }

    @Test
    public void clustersOnlyItemsAtOneSpotOrMoreThanSix() {
        Context context = RuntimeEnvironment.getApplication();
        GoogleMap map = new GoogleMap(new FrameLayout(context));
        List<MapHolder.MapFeature> features = new ArrayList<MapHolder.MapFeature>();
        // The drawer reads this features list by reference: adding CLUSTER_LOCATIONS below
        // switches clustering on without building a new drawer.
        MapMarkerDrawer drawer = new MapMarkerDrawer(context, map,
                new ClusterManager<MapItem>(context, map), 48, features, null);

        // Without CLUSTER_LOCATIONS, even two items at the same spot are not clustered.
        assertFalse(drawer.shouldRenderAsCluster(cluster(-37.787, -37.787)));

        features.add(MapHolder.MapFeature.CLUSTER_LOCATIONS);
        // equal to six decimals
        assertTrue(drawer.shouldRenderAsCluster(cluster(-37.787, -37.7870004)));
        // These two differ in the sixth decimal, and two separate spots are too few to cluster.
        assertFalse(drawer.shouldRenderAsCluster(cluster(-37.787001, -37.787002)));
        // Six separate spots are not enough. On the next assert a seventh makes the count exceed
        // six, and the group clusters.
        assertFalse(drawer.shouldRenderAsCluster(cluster(-37.781, -37.782, -37.783, -37.784,
                -37.785, -37.786)));
        assertTrue(drawer.shouldRenderAsCluster(cluster(-37.781, -37.782, -37.783, -37.784,
                -37.785, -37.786, -37.787)));
    }
}
