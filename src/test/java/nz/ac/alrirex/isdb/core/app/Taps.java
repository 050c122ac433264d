package nz.ac.alrirex.isdb.core.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;

import nz.ac.alrirex.isdb.core.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the screens as a user does: a tap on a row starts the next screen, which is built from
 * the intent the app sent.
 */
public final class Taps {

    /** Detail actions, each added in front of the previous one: map, share, then audio. */
    public static final int AUDIO = 0, SHARE = 1, MAP = 2;

    private Taps() {
    }

    public static AbsListView list(Activity screen) {
        return (AbsListView) screen.findViewById(R.id.imageView);
    }

    public static View row(Activity screen, int position) {
        return list(screen).getAdapter().getView(position, null, list(screen));
    }

    public static String name(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.name)).getText().toString();
    }

    /** The URL the row's image loads, without the loader's size suffix; null for none. */
    public static String image(View row) {
        String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.image));
        return key == null ? null : key.substring(0, key.lastIndexOf('_'));
    }

    /** Taps the row; the screen it starts has a caller, so it is not the task root. */
    public static Activity tapRow(Activity screen, int position) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        list(screen).performItemClick(row(screen, position), position, position);
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(started).setIsTaskRoot(false);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Opens a POI's detail from the list of all locations (POIs 1 to 6 in list order). */
    public static DetailActivity openDetail(int poiId) throws Exception {
        return (DetailActivity) tapRow(Robolectric.buildActivity(AllLocationsActivity.class).setup().get(),
                poiId - 1);
    }
}
