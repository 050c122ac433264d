/*
 * Walks a tour with TourWalker under Robolectric to check how entering areas plays, pauses,
 * vibrates and queues points. The boolean given to TourWalker selects an autoplay tour. walkTo
 * feeds a position, and the tests then read play state, the loaded title, highlights and the
 * queue. vibrated samples the vibrator, then advances the main looper by one second before
 * returning. tearDown resets preferences and app state.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.app.TourWalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProximityAlertManagerTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    private static boolean vibrated() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE);
        boolean vibrating = shadowOf(vibrator).isVibrating();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return vibrating;
    }

    @Test
    public void theSameAlertsAgainLeaveAPausedPointPaused() throws Exception {
        TourWalker walker = new TourWalker(false);
        walker.walkTo(-37.78745, 175.31745);
        // With the default preference, entering the area starts playback.
        assertTrue(walker.isPlaying());
        walker.tapPlay();
        assertFalse(walker.isPlaying());

        walker.walkTo(-37.78740, 175.31740);
        // Moving within the same area raises the same alerts again, and a paused point stays
        // paused instead of restarting.
        assertFalse(walker.isPlaying());
        assertEquals("Library Lawn", walker.title());
        // The area around -37.7873, 175.3173 stays highlighted while the walker is in it.
        assertTrue(walker.isHighlighted(-37.7873, 175.3173));

        // Walking away from every area clears the highlight.
        walker.walkTo(-37.795, 175.31);
        assertFalse(walker.isHighlighted(-37.7873, 175.3173));
    }

    @Test
    public void anAutoplayTourPlaysAlthoughThePreferenceIsOff() throws Exception {
        AppConfig.getInstance().setLocationMonitorAutoPlay(false);
        TourWalker walker = new TourWalker(true);
        walker.walkTo(-37.78745, 175.31745);
        assertTrue(walker.isPlaying());
        // The autoplay tour plays at once, and no vibration accompanies it.
        assertFalse(vibrated());
    }

    @Test
    public void withoutAutoplayEnteringBeepsAndLoadsAndWhileAnotherPlaysOnlyBeeps() throws Exception {
        AppConfig.getInstance().setLocationMonitorAutoPlay(false);
        TourWalker walker = new TourWalker(false);
        walker.walkTo(-37.78745, 175.31745);
        // With autoplay off, entering vibrates and loads the point's title but does not play.
        assertTrue(vibrated());
        assertEquals("Library Lawn", walker.title());
        assertFalse(walker.isPlaying());

        walker.tapPlay();
        assertTrue(walker.isPlaying());
        walker.walkTo(-37.789, 175.315);
        // Entering another area while one plays vibrates again, keeps Library Lawn playing, and
        // queues Lake Walk.
        assertTrue(vibrated());
        assertEquals("Library Lawn", walker.title());
        assertTrue(walker.isPlaying());
        assertEquals(Collections.singletonList("Lake Walk"), walker.queuedNames());
    }
}
