/*
 * Robolectric tests of the campus map opened from dashboard tile 1. They check which markers
 * appear, the camera position and the offline tile overlay. They also check the info windows shown
 * for tapped markers and clusters, and what tapping an info window starts. openCampusMap builds
 * the map through MapTestSupport.start and waits until 11 markers exist, so every test starts from
 * a fully populated map. The text and image helpers read the name text and the browse image out of
 * an info window view.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.app.DetailActivity;
import nz.ac.alrirex.isdb.openday.R;

import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.await;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.awaitMarkers;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.marker;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.start;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * These ten titles plus one untitled cluster marker make up the 11 markers that openCampusMap
     * waits for.
     */
    static final List<String> ITEMS = Arrays.asList("Faculty of Arts and Social Sciences",
            "Faculty of Science and Engineering", "Gate 1 Car Park", "Bus Stop", "Information Desk",
            "Welcome to Open Day", "Engineering Lab Tour", "Study Options Talk", "Campus Bus Tour",
            "Scholarships Info Session");

    @After
    public void tearDown() {
        AppReset.reset();
    }

    /** Taps the dashboard's map tile and opens what it starts. */
    public static MapActivity openCampusMap() throws Exception {
        // A bare dashboard; the map tile is position 1 of its grid.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsListView tiles = (AbsListView) main.findViewById(R.id.imageView);
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        MapActivity map = start(shadowOf(main).getNextStartedActivity());
        // Waits until the map holds 11 markers, so callers never see a partly filled map.
        awaitMarkers(map.getMapHolder().getMap(), 11);
        return map;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Bitmap image(View window) {
        // Assumes the browse image holds a BitmapDrawable; the Bitmap is returned so callers can
        // compare identity.
        return ((BitmapDrawable) ((ImageView) window.findViewById(R.id.browse_image)).getDrawable())
                .getBitmap();
    }

    @Test
    public void campusMapShowsGroupOneNamedLocationsAndEventsOverOfflineTiles() throws Exception {
        GoogleMap map = openCampusMap().getMapHolder().getMap();

        // POIs 3 and 4 share a spot: one cluster's marker, without a title, stands for both
        List<String> titles = titles(map);
        // The null title is the cluster marker standing for the two POIs that share a spot.
        assertTrue(titles.containsAll(ITEMS) && titles.contains(null));
        // 12 items: the campus default
        assertEquals(new LatLng(-37.787f, 175.317f), map.getCameraPosition().target);
        // Zoom is compared with zero tolerance, so it must be exactly 16.
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        // OpenDay turns the overlay tiles on
        TileProvider tiles = map.getTileOverlays().get(0).getTileProvider();
        // Any tile other than NO_TILE at these zoom-16 coordinates shows the overlay serves
        // offline tiles.
        assertNotSame(TileProvider.NO_TILE, tiles.getTile(64683, 40207, 16));
    }

    @Test
    public void tappedMarkersOpenTheirInfoWindows() throws Exception {
        GoogleMap map = openCampusMap().getMapHolder().getMap();

        map.clickMarker(marker(map, "Faculty of Arts and Social Sciences"));
        // The info window shows a short name, "Arts", rather than the marker's full title.
        assertEquals("Arts", text(map.getInfoWindowView(), R.id.browse_name));
        final Bitmap placeholder = image(map.getInfoWindowView());
        // The window first shows a placeholder bitmap; await polls until a different Bitmap object
        // replaces it, compared by identity.
        await(() -> image(map.getInfoWindowView()) != placeholder);
        assertNotSame(placeholder, image(map.getInfoWindowView()));

        map.clickMarker(marker(map, "Welcome to Open Day"));
        assertEquals("Welcome to Open Day", text(map.getInfoWindowView(), R.id.browse_name));
        assertEquals("9 AM", text(map.getInfoWindowView(), R.id.date_location).replace('\u202f', ' '));

        // zoomed out, ten items around the campus centre form one cluster
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(map.getCameraPosition().target, 14)));
        // At zoom 14 the items collapse into three markers.
        awaitMarkers(map, 3);
        // marker(map, null) picks the untitled cluster; its info window is a ViewGroup with one
        // row per item in the cluster.
        map.clickMarker(marker(map, null));
        ViewGroup rows = (ViewGroup) map.getInfoWindowView();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), R.id.browse_name));
        }
        assertEquals(Arrays.asList("Bus Stop", "Arts", "Education", "Science", "Info", "Management",
                "Welcome to Open Day", "Engineering Lab Tour", "Study Options Talk",
                "Scholarships Info Session"), names);
    }

    @Test
    public void poiInfoWindowOpensItsDetailAndAnEventsDoesNothing() throws Exception {
        MapActivity activity = openCampusMap();
        GoogleMap map = activity.getMapHolder().getMap();
        // Clears the starts queued while opening, so the next read is the one made by the info
        // window.
        shadowOf(activity).clearNextStartedActivities();

        map.clickMarker(marker(map, "Faculty of Arts and Social Sciences"));
        map.clickInfoWindow();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Faculty of Arts and Social Sciences", start(detail).getTitle().toString());

        // event 1 shares its id with the Arts POI
        shadowOf(activity).clearNextStartedActivities();
        map.clickMarker(marker(map, "Welcome to Open Day"));
        map.clickInfoWindow();
        // Null means tapping an event's info window started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
