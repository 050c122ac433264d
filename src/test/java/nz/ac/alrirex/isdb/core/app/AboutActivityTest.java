/*
 * Walks from the main activity's drawer into the About, About app, Links and News screens, opening
 * each started intent as a real activity so its views can be checked. On the About screen it also
 * drives beacon monitoring by hand. It does this through fields read by reflection from the app
 * factory's beacon manager, and checks the toast each region event shows. Links is opened straight
 * from the core menu's target class. News is opened through a core drawer listener bound to the
 * main activity.
 */
package nz.ac.alrirex.isdb.core.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.config.MenuTargetProviderImpl;
import nz.ac.alrirex.isdb.openday.app.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void aboutAboutAppLinksAndNewsOpenWithTheirLayouts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // About and About app: the dashboard drawer's last two items.
        ListView drawer = main.getDrawerListView();
        // performItemClick fires the drawer's click listener at position 6. That records the
        // started intent without running it, and open() then builds the activity.
        drawer.performItemClick(drawer.getChildAt(6), 6, 6);
        Activity about = open(shadowOf(main).getNextStartedActivity());
        assertNotNull(shown(about, R.string.about_text));
        // About monitors its beacon region once the beacon manager is connected.
        shadowOf(Looper.getMainLooper()).idle();
        BeaconManager beacons = AppConfig.getInstance().getAppFactory().getBeaconManager();
        // The fields "monitored" and "monitoringListener" are read by name through reflection, so
        // renaming them in the beacon manager breaks this test.
        List<Region> regions = ReflectionHelpers.getField(beacons, "monitored");
        assertEquals(1, regions.size());
        BeaconManager.MonitoringListener listener = ReflectionHelpers.getField(beacons, "monitoringListener");
        // Calls the listener directly with an empty beacon list, as the manager would on entering
        // the region.
        listener.onEnteredRegion(regions.get(0), new ArrayList<Beacon>());
        assertEquals("Beacon found", ShadowToast.getTextOfLatestToast());
        listener.onExitedRegion(regions.get(0));
        assertEquals("Beacon left behind", ShadowToast.getTextOfLatestToast());
        // Position 7 opens About app.
        drawer.performItemClick(drawer.getChildAt(7), 7, 7);
        Activity aboutApp = open(shadowOf(main).getNextStartedActivity());
        assertNotNull(shown(aboutApp, R.string.about_app_text));

        // Links: the core menu's target; its web address is a link.
        Activity links = open(new Intent(main,
                new MenuTargetProviderImpl().getTarget(R.id.menu_2_links)));
        // The cast holds only because the text is styled. Exactly one URLSpan means only the web
        // address became a link.
        Spanned linkText = (Spanned) shown(links, R.string.links_text).getText();
        assertEquals(1, linkText.getSpans(0, linkText.length(), URLSpan.class).length);

        // News: the core drawer's seventh item.
        new DrawerItemClickListener(main).onItemClick(drawer, null, 6, 6);
        Activity news = open(shadowOf(main).getNextStartedActivity());
        assertEquals(NewsActivity.class, news.getClass());
        // News places a ListView under the imageView id.
        assertTrue(news.findViewById(R.id.imageView) instanceof ListView);
    }

    /**
     * Builds and sets up the activity class named in the intent's component. The intent is passed
     * along so its extras reach the new activity. A class that is not an Activity fails in
     * asSubclass.
     */
    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The view of the activity that shows the string, or null.
     */
    private static TextView shown(Activity activity, int stringId) {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. Only
        // the first match is returned.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId),
                View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }
}
