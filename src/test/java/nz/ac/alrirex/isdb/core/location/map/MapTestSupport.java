package nz.ac.alrirex.isdb.core.location.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the activity an intent names and runs the main looper for the map: maps-utils clusters
 * on a background thread and images load on the image loader's threads.
 */
public final class MapTestSupport {

    private MapTestSupport() {
    }

    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Until the condition holds, at most 10 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000;
             !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Until the map holds this many markers five rounds running. */
    public static void awaitMarkers(GoogleMap map, int count) throws InterruptedException {
        final int[] steady = {0};
        await(() -> (steady[0] = map.getMarkers().size() == count ? steady[0] + 1 : 0) == 5);
    }

    /** The titles of the visible markers; a cluster's has none. */
    public static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) {
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    public static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title == null ? marker.getTitle() == null : title.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }
}
