/*
 * Drives the discover tour list and the tour map activity, mostly through TourWalker, whose walkTo
 * takes the coordinates each step uses. The checks cover list rows, the map's circles and hidden
 * markers, and the introduction overlay. They also cover the queue of points reached while another
 * one plays, speech output, GPS requests across pause and resume, and a detail panel closed by a
 * swipe. Work posted to the main looper runs only at the explicit idle calls. Speech is checked by
 * polling the most recent speech engine.
 */
package nz.ac.alrirex.isdb.core.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void discoverListsToursWithIconAndColourAndTapOpensTheTourMap() {
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        // The tour list sits under the imageView id.
        AbsListView tours = (AbsListView) discover.findViewById(R.id.imageView);
        assertEquals(1, tours.getAdapter().getCount());
        // Calling getView with no view to reuse builds a fresh row for position 0.
        View row = tours.getAdapter().getView(0, null, tours);
        TextView name = (TextView) row.findViewById(R.id.name);
        assertEquals("Campus Highlights", name.getText().toString());
        // The name's background is the first colour of tour_colors_light, matching the first tour
        // at index 0.
        assertEquals(discover.getResources().getIntArray(R.array.tour_colors_light)[0],
                ((ColorDrawable) name.getBackground()).getColor());
        ImageView icon = (ImageView) row.findViewById(R.id.image_icon);
        assertEquals(R.drawable.ic_tour_1, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The click records the map activity's intent without running it, and the next lines build
        // the activity from that intent.
        tours.performItemClick(row, 0, 0);
        Intent next = shadowOf(discover).getNextStartedActivity();
        assertEquals(DiscoverMapActivity.class.getName(), next.getComponent().getClassName());
        DiscoverMapActivity map = Robolectric.buildActivity(DiscoverMapActivity.class, next).setup().get();
        // The tour's map holds three content items, matching the three circles in the next test.
        assertEquals(3, map.getContentItemHolder().size());
    }

    @Test
    public void tourMapShowsAreasWithoutMarkersAndTheIntroductionUntilOkOncePerSession()
            throws Exception {
        TourWalker walker = new TourWalker(false);
        GoogleMap map = walker.map.getMapHolder().getMap();
        assertEquals(3, map.getCircles().size());
        for (Circle area : map.getCircles()) {
            // Every area is visible and has a non-zero fill colour; an ARGB value of 0 would be
            // fully transparent.
            assertTrue(area.isVisible() && area.getFillColor() != 0);
        }
        // Markers exist but stay hidden, so only the areas mark the points.
        for (Marker marker : map.getMarkers()) {
            assertFalse(marker.isVisible());
        }
        View overlay = walker.map.findViewById(R.id.overlay_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Campus Highlights",
                ((TextView) overlay.findViewById(R.id.heading)).getText().toString());
        assertTrue(((TextView) overlay.findViewById(R.id.content)).getText().toString()
                .startsWith("Walk from the Village Green past the Library"));

        overlay.findViewById(R.id.action_ok).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // A new activity built from the same intent keeps the overlay hidden, so the OK press
        // outlives the activity instance.
        DiscoverMapActivity again = Robolectric.buildActivity(DiscoverMapActivity.class,
                walker.map.getIntent()).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.overlay_layout).getVisibility());
    }

    @Test
    public void walkingIntoPointsPlaysThemAndQueuesTheOthersUntilTapped() throws Exception {
        TourWalker walker = new TourWalker(false);
        // Idles the main looper first so posted setup has run. Exactly one GPS request is then
        // expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(walker.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        // Library Lawn only: its mp3 starts (the map-autoplay preference is on by default).
        walker.walkTo(-37.78745, 175.31745);
        // This position lies inside Library Lawn's area only, so that area is highlighted and the
        // Village Green's is not.
        assertTrue(walker.isHighlighted(-37.7873, 175.3173));
        assertFalse(walker.isHighlighted(-37.787, 175.317));
        assertEquals(View.VISIBLE, walker.map.findViewById(R.id.media_panel).getVisibility());
        assertEquals("Library Lawn", walker.title());
        assertTrue(walker.isPlaying());

        // Where it overlaps the Village Green, that one waits in the queue.
        walker.walkTo(-37.78715, 175.31715);
        // The overlap point highlights the Village Green as well. Library Lawn keeps playing and
        // the newcomer goes into the queue.
        assertTrue(walker.isHighlighted(-37.787, 175.317));
        assertEquals("Library Lawn", walker.title());
        assertEquals(Collections.singletonList("Village Green"), walker.queuedNames());

        AbsListView queue = walker.queue();
        // Pressing play on the first queue row swaps the two: Village Green plays and Library Lawn
        // moves into the queue.
        queue.getAdapter().getView(0, null, queue).findViewById(R.id.action_play).performClick();
        // Runs the work the play tap posted before the title is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Village Green", walker.title());
        assertEquals(Collections.singletonList("Library Lawn"), walker.queuedNames());
        assertSpoken("where students meet");

        walker.controller.pause();
        // Pausing the controller is expected to remove every GPS request.
        assertTrue(shadowOf(walker.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // Back from the pause, a fix at the Lake Walk plays it.
        walker.controller.resume();
        // After the resume, a position inside Lake Walk makes it the playing point.
        walker.walkTo(-37.789, 175.315);
        assertTrue(walker.isHighlighted(-37.789, 175.315));
        assertEquals("Lake Walk", walker.title());
        assertSpoken("links the north and south");
    }

    @Test
    public void aSwipeDownOnTheDetailScrolledToTheTopClosesIt() throws Exception {
        TourWalker walker = new TourWalker(false);
        // Entering Library Lawn gives the map a detail to open.
        walker.walkTo(-37.78745, 175.31745);
        walker.map.findViewById(R.id.action_swipe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = walker.map.findViewById(R.id.detail_layout);
        // After the swipe action the detail sits below the top edge.
        assertTrue(detail.getTop() > 0);
        // A down at y 20 followed by an up at y 220, 100 ms later, is a 200-pixel downward drag
        // with no move events between them. That alone closes the detail.
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 220, 0));
        assertEquals(View.GONE, detail.getVisibility());
    }

    /** The text reaches the speech engine once the engine is ready. */
    private static void assertSpoken(String text) throws InterruptedException {
        // Takes the shadow of the engine created most recently, which has to be the one the map
        // uses.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called by hand because nothing in the test reports the engine ready. SUCCESS
        // lets the waiting text go to synthesis.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Polls up to 100 times at 50 ms, about five seconds, because the text can reach the
        // engine off this thread. String.valueOf turns a null text into "null", so the loop check
        // never throws.
        for (int i = 0; i < 100 && !String.valueOf(engine.getLastSynthesizeToFileText()).contains(text); i++) {
            Thread.sleep(50);
        }
        assertTrue(engine.getLastSynthesizeToFileText().contains(text));
    }
}
