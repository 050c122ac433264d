/*
 * Tests the share menu on a POI's detail screen. The menu lists only the wanted apps, in a fixed
 * order, among those the package manager resolves for sending a JPEG. Picking one sends the POI
 * text and its image with a badge drawn on it. installShareTargets registers five fake apps,
 * tapShare clicks the share action and returns the menu, entries reads the names shown and near
 * compares two pixels loosely. Native graphics mode lets real decoding and drawing run, so the
 * pixels can be checked.
 */
package nz.ac.alrirex.isdb.core.app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.app.DetailActivity;
import nz.ac.alrirex.isdb.core.app.Taps;
import nz.ac.alrirex.isdb.core.model.Poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareContentItemListenerTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void sendsTheSubjectAndTheImageWithItsOverlayToThePickedApp() throws Exception {
        DetailActivity detail = Taps.openDetail(1);
        // Targets are registered after the screen is built, so the menu must read the package
        // manager no earlier than the tap.
        installShareTargets(detail);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The saved image is expected at media id 1 of external images, and the registered stream
        // captures the bytes written there.
        Uri stream = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(detail.getContentResolver()).registerOutputStream(stream, saved);

        ViewGroup menu = tapShare(detail);
        // The other registered app is left out, and the order differs from the order of
        // registration.
        assertEquals(Arrays.asList("Facebook", "Twitter", "Gmail", "Instagram"), entries(menu));
        // A second tap closes the open menu.
        assertEquals(View.GONE, tapShare(detail).getVisibility());
        // A third tap opens it again, and entry 1 is picked.
        tapShare(detail).getChildAt(1).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // The menu closed by a pick opens again on the next tap
        assertEquals(View.VISIBLE, tapShare(detail).getVisibility());
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.twitter.android.composer.ComposerActivity", sent.getComponent().getClassName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("Faculty of Arts and Social Sciences."));
        assertEquals(stream, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // POI 1's first image (160x120, one colour) with the share badge (96x48) drawn 30 px from
        // its bottom left: over x 30 to 126, y 42 to 90
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // Both points lie inside the badge area (x 30 to 126, y 42 to 90), so they must differ
        // from the background pixel at (150, 5).
        assertFalse(near(image, 150, 5, 35, 47) || near(image, 150, 5, 120, 84));
        // (25, 47) lies left of the badge and (35, 95) below it, so both match the background.
        assertTrue(near(image, 150, 5, 25, 47) && near(image, 150, 5, 35, 95));
    }

    @Test
    public void facebookIsListedOnlyWhenOnlineAndSharedThroughItsDialog() throws Exception {
        DetailActivity offline = Taps.openDetail(2);
        installShareTargets(offline);
        ConnectivityManager connectivity =
                (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the app counts as offline, and the first entry is dropped.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("Twitter", "Gmail", "Instagram"), entries(tapShare(offline)));

        // The network is restored before a new detail screen is opened, and the menu is read on
        // that new screen.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        DetailActivity online = Taps.openDetail(2);
        tapShare(online).getChildAt(0).performClick();
        Intent sent = shadowOf(online).getNextStartedActivity();
        // This target is sent to its package with only the POI's name as text and a file URI
        // rather than a content URI.
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("Faculty of Science and Engineering", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("file", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void anImageThatCannotBeLoadedIsNotSentAsAnEmptyFile() throws Exception {
        Poi poi = ApiClientFactory.getInstance().getContentApiClient(RuntimeEnvironment.getApplication())
                .getPoi(1);
        // An assets URL that the loader cannot load.
        poi.setImageUrl("assets://content/images/missing.png");
        // Built directly with the POI extra, without going through the list of all locations.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("CurrentPoi", poi)).setup().get();
        installShareTargets(detail);
        tapShare(detail).getChildAt(1).performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("Faculty of Arts and Social Sciences."));
        // The text is still sent, but the stream extra is left out when the image fails to load.
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The four wanted apps and one other, each answering ACTION_SEND of a JPEG. */
    static void installShareTargets(Context context) {
        // Package, activity class and label of each app; the label is what the menu shows.
        String[][] apps = {{"com.facebook.katana", "com.facebook.composer.shareintent"
                + ".ImplicitShareIntentHandlerDefaultAlias", "Facebook"},
                {"com.twitter.android", "com.twitter.android.composer.ComposerActivity", "Twitter"},
                {"com.example.notes", "com.example.notes.ShareActivity", "Notes"},
                {"com.google.android.gm", "com.google.android.gm.ComposeActivityGmail", "Gmail"},
                {"com.instagram.android", "com.instagram.android.activity.ShareHandlerActivity", "Instagram"}};
        for (String[] app : apps) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app[0];
            info.activityInfo.name = app[1];
            info.activityInfo.applicationInfo = new ApplicationInfo();
            // The label is given without a resource, so it resolves without any strings.
            info.activityInfo.applicationInfo.nonLocalizedLabel = app[2];
            // Every app answers the same intent, SEND with type image/jpeg.
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("image/jpeg"), info);
        }
    }

    static ViewGroup tapShare(DetailActivity detail) {
        ((ViewGroup) detail.findViewById(R.id.detail_action_panel)).getChildAt(Taps.SHARE).performClick();
        return (ViewGroup) detail.findViewById(R.id.share_menu);
    }

    static List<String> entries(ViewGroup menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            names.add(((TextView) menu.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Whether two pixels have the same colour but for the JPEG's small shifts. */
    static boolean near(Bitmap image, int x1, int y1, int x2, int y2) {
        // Sums the absolute differences in red, green and blue, and counts anything under 30 as
        // the same. For example, a shift of 9 in each channel gives 27 and passes, while 10 each
        // gives 30 and fails.
        int a = image.getPixel(x1, y1), b = image.getPixel(x2, y2);
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }
}
