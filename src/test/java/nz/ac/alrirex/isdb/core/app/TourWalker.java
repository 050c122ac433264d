package nz.ac.alrirex.isdb.core.app;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.Tour;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the first tour's map as a user does (Discover, tap the tour) with location allowed, and
 * moves the device: each fix comes 3 s after the last from the GPS provider.
 */
public class TourWalker {

    public final ActivityController<DiscoverMapActivity> controller;
    public final DiscoverMapActivity map;
    public final LocationManager locationManager = (LocationManager) RuntimeEnvironment
            .getApplication().getSystemService(Context.LOCATION_SERVICE);
    private long fixTime = SystemClock.elapsedRealtimeNanos();

    public TourWalker(boolean tourAutoplay) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every audio file here plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ((Tour) discover.getContentItemHolder().get(0)).setAutoplay(tourAutoplay);
        AbsListView tours = (AbsListView) discover.findViewById(R.id.imageView);
        tours.performItemClick(tours.getAdapter().getView(0, null, tours), 0, 0);
        controller = Robolectric.buildActivity(DiscoverMapActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup();
        map = controller.get();
        // The map library clusters the points in the background, then draws them on the main looper.
        for (int i = 0; i < 100 && map.getMapHolder().getMap().getCircles().size() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the location client connect first, then hands the device a fix at the given place. */
    public void walkTo(double latitude, double longitude) {
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fixTime += TimeUnit.SECONDS.toNanos(3);
        fix.setElapsedRealtimeNanos(fixTime);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the media panel's big play/pause button; the player prepares on the main looper. */
    public void tapPlay() {
        map.findViewById(R.id.media_panel).findViewById(R.id.action_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String title() {
        return ((TextView) map.findViewById(R.id.media_title)).getText().toString();
    }

    /** True while the media panel's big button offers to pause. */
    public boolean isPlaying() {
        ImageView play = (ImageView) map.findViewById(R.id.media_panel).findViewById(R.id.action_play);
        return shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_media_pause_big;
    }

    public AbsListView queue() {
        return (AbsListView) map.findViewById(R.id.map_media_queue);
    }

    public List<String> queuedNames() {
        List<String> names = new ArrayList<>();
        AbsListView queue = queue();
        for (int i = 0; queue.getAdapter() != null && i < queue.getAdapter().getCount(); i++) {
            names.add(((TextView) queue.getAdapter().getView(i, null, queue)
                    .findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** A highlighted area is filled with its full colour, the same as its outline. */
    public boolean isHighlighted(double latitude, double longitude) {
        for (Circle circle : map.getMapHolder().getMap().getCircles()) {
            if (circle.getCenter().equals(new LatLng(latitude, longitude))) {
                return circle.getFillColor() == circle.getStrokeColor();
            }
        }
        throw new AssertionError("No area at " + latitude + "," + longitude);
    }
}
