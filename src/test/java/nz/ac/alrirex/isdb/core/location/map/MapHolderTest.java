/*
 * Runs the map screens under Robolectric to check MapHolder's tap handling, a map fragment that is
 * set up late, and where the link-target map opens. openTourMap wraps hand-made points in a Tour,
 * starts DiscoverMapActivity on it, and waits until the marker count matches the point count.
 * mediaTitle then reads the media panel's title, or null while the panel is hidden. Taps go
 * through clickMap, remote play is switched through AppConfig, and tearDown resets shared app
 * state after each test.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.api.content.ContentApiClient;
import nz.ac.alrirex.isdb.core.app.DetailActivity;
import nz.ac.alrirex.isdb.core.app.DiscoverMapActivity;
import nz.ac.alrirex.isdb.core.app.LinkTargetMapActivity;
import nz.ac.alrirex.isdb.core.app.Taps;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.MapLocation;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.core.model.TourPoint;

import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.awaitMarkers;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapHolderTest {

    static final LatLng SCIENCE = new LatLng(-37.7881, 175.3183);

    private DiscoverMapActivity activity;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppReset.reset();
    }

    private static TourPoint point(int id, LatLng centre, float radius) {
        TourPoint point = new TourPoint();
        // The name "Point <id>" is what mediaTitle later shows. Every point shares one content
        // document, so any id can be loaded.
        point.setId(id);
        point.setName("Point " + id);
        point.setLatitude(centre.latitude);
        point.setLongitude(centre.longitude);
        point.setRadius(radius);
        point.setContentUrl("assets://content/documents/poi_1.json");
        return point;
    }

    /** Opens a tour's map (areas, no markers) as a tap in the tour list does. */
    private GoogleMap openTourMap(TourPoint... points) throws Exception {
        Tour tour = new Tour();
        tour.setPoints(Arrays.asList(points));
        for (TourPoint point : points) {
            // Each point is linked back to its tour before the tour travels in the intent.
            point.setTour(tour);
        }
        activity = start(new Intent(app, DiscoverMapActivity.class).putExtra("CurrentPoi", tour));
        // Waiting for a steady marker count lets background clustering and image loading settle
        // before any tap.
        awaitMarkers(activity.getMapHolder().getMap(), points.length);
        return activity.getMapHolder().getMap();
    }

    private String mediaTitle() {
        // A hidden panel maps to null, so tests can tell "nothing loaded" apart from any title.
        return activity.findViewById(R.id.media_panel).getVisibility() == View.VISIBLE
                ? ((TextView) activity.findViewById(R.id.media_title)).getText().toString() : null;
    }

    @Test
    public void tappingAnAreaWithRemotePlayLoadsItIntoTheMediaPanel() throws Exception {
        GoogleMap map = openTourMap(point(1, new LatLng(-37.789, 175.315), 30),
                point(2, new LatLng(-37.787, 175.317), 40));

        // remote play is off at first
        map.clickMap(new LatLng(-37.789, 175.315));
        // With the preference still off, a tap inside point 1's area leaves the panel hidden.
        assertNull(mediaTitle());

        AppConfig.getInstance().setBoolean(R.string.pref_map_remote_play_props, true);
        map.clickMap(new LatLng(-37.7891, 175.3151));
        assertEquals("Point 1", mediaTitle());
        // outside every area
        map.clickMap(new LatLng(-37.795, 175.310));
        // A tap outside every area keeps the last loaded item; the panel is not cleared.
        assertEquals("Point 1", mediaTitle());
    }

    @Test
    public void theSmallestAreaUnderTheTapWins() throws Exception {
        AppConfig.getInstance().setBoolean(R.string.pref_map_remote_play_props, true);
        // a 60 m circle, the science building's polygon (about 3900 m²), a 10 m circle
        TourPoint building = point(2, SCIENCE, 60);
        // This point takes its area from the GeoJSON polygon instead of a circle.
        building.setShapeUrl("assets://content/shapes/science_building.geojson");
        GoogleMap map = openTourMap(point(1, SCIENCE, 60), building, point(3, SCIENCE, 10));

        map.clickMap(SCIENCE);
        // At the shared centre all three areas contain the tap. The 10 m circle (about 314 m²) is
        // the smallest, so Point 3 loads.
        assertEquals("Point 3", mediaTitle());
        map.clickMap(new LatLng(-37.7879, 175.3183));
        // About 22 m north of the centre lies outside the 10 m circle but inside the polygon
        // (about 3900 m²), which beats the 60 m circle's roughly 11,300 m².
        assertEquals("Point 2", mediaTitle());
        // in the polygon's box, outside the polygon
        map.clickMap(new LatLng(-37.7878, 175.3187));
        // Here only the 60 m circle contains the tap, so the polygon's bounding box alone must not
        // select the polygon.
        assertEquals("Point 1", mediaTitle());
    }

    @Test
    public void aMapFragmentAttachedAfterTheFirstSetupIsStillSetUp() throws Exception {
        DetailActivity detail = Taps.openDetail(4);
        MapHolder holder = new MapHolder(detail, R.id.detail_map_layout);
        // This first call runs while the container holds no map fragment, and it has no callback.
        holder.setupMapIfNeeded(null);
        detail.getSupportFragmentManager().beginTransaction()
                .add(R.id.detail_map_layout, new SupportMapFragment()).commitNow();
        GoogleMap[] ready = new GoogleMap[1];
        holder.setupMapIfNeeded(map -> ready[0] = map);
        // The map reaches the callback only after queued looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ready[0]);
        // The map handed to the callback is the same one the holder keeps.
        assertSame(ready[0], holder.getMap());
    }

    /** Where the link-target map opens on these items. */
    private LatLng cameraOn(List<ContentItem> items) throws Exception {
        LinkTargetMapActivity activity = start(new Intent(app, LinkTargetMapActivity.class)
                .putExtra("CurrentPoi", new ArrayList<ContentItem>(items)));
        awaitMarkers(activity.getMapHolder().getMap(), items.size());
        return activity.getMapHolder().getMap().getCameraPosition().target;
    }

    @Test
    public void cameraCentresOnOneOfOneToFourItemsElseOnTheDefault() throws Exception {
        ContentApiClient client = ApiClientFactory.getInstance().getContentApiClient(app);
        List<ContentItem> items = new ArrayList<ContentItem>(client.getPois(client.getPoiGroup(1), null, null));
        List<LatLng> spots = new ArrayList<LatLng>();
        for (ContentItem item : items) {
            // The expected positions are taken from MapItem rather than from the raw item
            // coordinates.
            spots.add(new MapItem((MapLocation) item).getPosition());
        }
        assertEquals(4, items.size());
        assertEquals(spots.get(0), cameraOn(items.subList(0, 1)));
        // With all four items the camera sits on one of their positions, without the test fixing
        // which one.
        assertTrue(spots.contains(cameraOn(items)));

        // These are float literals, so the expected default carries float precision, not the exact
        // decimals.
        LatLng campus = new LatLng(-37.787f, 175.317f);
        items.add(client.getNamedLocation(201));
        // A fifth item pushes the count past four, so the camera falls back to the default. An
        // empty list does the same on the next line.
        assertEquals(campus, cameraOn(items));
        assertEquals(campus, cameraOn(new ArrayList<ContentItem>()));
    }
}
