/*
 * Robolectric tests of the dashboard: its tiles, the introduction overlay, the navigation drawer,
 * the popup menu, the two-step Back exit and the screen-view analytics logs. Its static helpers
 * startDashboard, open, nextStarted and shows are also used by the other test classes in this
 * package. Intents an activity starts are queued by its Robolectric shadow, and nextStarted pops
 * them one at a time. So each test checks a start right after the tap that caused it. tearDown
 * calls AppReset.reset after every test, since tests change shared state such as the introduction
 * flag in AppConfig.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.app.AboutActivity;
import nz.ac.alrirex.isdb.core.app.AboutAppActivity;
import nz.ac.alrirex.isdb.openday.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Index i of the tile grid opens TILE_SCREENS[i]; the icon loop and the analytics names below
     * depend on this order.
     */
    static final Class[] TILE_SCREENS = {HelpInfoActivity.class, MapActivity.class,
            EventActivity.class, MyScheduleActivity.class, SocialMediaActivity.class,
            WhyActivity.class};

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void eachTileShowsItsIconAndOpensItsScreen() {
        MainActivity main = startDashboard();
        AbsListView tiles = (AbsListView) main.findViewById(R.id.imageView);
        TypedArray icons = main.getResources().obtainTypedArray(R.array.item_main_icons);
        for (int i = 0; i < TILE_SCREENS.length; i++) {
            ImageView icon = (ImageView) tiles.getChildAt(i).findViewById(R.id.image);
            // Compares the resource each drawable was created from with the i-th entry of
            // item_main_icons, so icons and screens must share the same index order.
            assertEquals(icons.getResourceId(i, 0),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(TILE_SCREENS[i], open(main, i).getClass());
        }
        // A TypedArray has to be recycled once read.
        icons.recycle();
    }

    @Test
    public void introductionShowsOncePerSessionAndNotWhenSwitchedOff() {
        // With the flag off, even the first dashboard keeps the overlay gone.
        AppConfig.getInstance().setShowIntroduction(false);
        assertEquals(View.GONE, startDashboard().findViewById(R.id.overlay_layout).getVisibility());

        AppConfig.getInstance().setShowIntroduction(true);
        MainActivity main = startDashboard();
        View overlay = main.findViewById(R.id.overlay_layout);
        // shows looks only at visible views, so a match means the overlay is actually shown with
        // the intro title.
        assertTrue(shows(overlay, main.getString(R.string.intro_title)));
        Button ok = (Button) overlay.findViewById(R.id.action_ok);
        assertEquals(main.getString(R.string.btn_intro_ok), ok.getText().toString());
        ok.performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // After the introduction was shown and dismissed once, a fresh dashboard keeps the overlay
        // gone although the flag is still on.
        assertEquals(View.GONE, startDashboard().findViewById(R.id.overlay_layout).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndAPositionPastTheEndOpensNothing() {
        MainActivity main = startDashboard();
        // The drawer_menu button opens the drawer; settleDrawer then runs the slide to its end.
        main.findViewById(R.id.drawer_menu).performClick();
        assertTrue(settleDrawer(main));
        ListView items = main.getDrawerListView();
        String[] labels = main.getResources().getStringArray(R.array.item_drawer_labels);
        Class[] screens = {HelpInfoActivity.class, MapActivity.class, EventActivity.class,
                MyScheduleActivity.class, SocialMediaActivity.class, WhyActivity.class,
                AboutActivity.class, AboutAppActivity.class};
        // Eight items: the six tile screens in tile order, then About and About App.
        assertEquals(screens.length, items.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            View item = items.getChildAt(i);
            assertEquals(labels[i], ((TextView) item.findViewById(R.id.item_drawer_label)).getText());
            assertNotNull(((ImageView) item.findViewById(R.id.item_drawer_icon)).getDrawable());
            // Each click starts one screen, checked at once; the drawer is expected to be closed
            // after the loop.
            items.performItemClick(item, i, i);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
        assertFalse(settleDrawer(main));

        // Position 8 equals the item count, one past the end; the listener is called directly with
        // a null view, and it must close the drawer and start nothing.
        main.getDrawerLayout().openDrawer(main.getDrawerContainer());
        new DrawerItemClickListener(main).onItemClick(items, null, screens.length, 0);
        assertFalse(settleDrawer(main));
        assertNull(nextStarted(main));
    }

    @Test
    public void menuButtonShowsThePopupWhoseAboutItemsOpenTheirScreens() {
        MainActivity main = startDashboard();
        View button = main.findViewById(R.id.secondary_menu);
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // mAnchor is PopupMenu's private anchor field, read by reflection to prove the popup hangs
        // off the menu button.
        assertEquals(button, ReflectionHelpers.getField(popup, "mAnchor"));

        assertEquals(2, popup.getMenu().size());
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
        // The listener returns true for each handled item, and each item starts its screen.
        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_2_about)));
        assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_2_about_app)));
        assertEquals(AboutAppActivity.class.getName(),
                nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void backTwiceShowsTheExitContentThenCloses() throws Exception {
        MainActivity main = startDashboard();
        main.onBackPressed();
        assertEquals("Press back again to close this app", ShadowToast.getTextOfLatestToast());
        // Too late: more than 3 s after the toast (the app reads the wall clock), Back asks again.
        Thread.sleep(3100);
        main.onBackPressed();
        // Two toasts: the late second Back was treated as a first press again.
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes within the window after the second toast, so it shows the exit content
        // instead of a toast.
        main.onBackPressed();
        View overlay = main.findViewById(R.id.overlay_layout);
        assertTrue(shows(overlay, main.getString(R.string.exit_text)));
        // On the looper's clock the screen finishes between 2400 and 2500 ms after the exit
        // content appears: not finishing at 2400, finishing after 100 more.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertFalse(main.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWhileTheExitContentShowsClosesAtOnce() {
        MainActivity main = startDashboard();
        main.onBackPressed();
        main.onBackPressed();
        // 500 ms in, the exit content is still up; a Back now finishes at once, and only the first
        // press ever made a toast.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void everyScreenReportsItsNameToBothTrackersOnResume() {
        MainActivity main = startDashboard();
        assertReported("Dashboard", main);
        String[] names = {"HelpfulInfo", "CampusMap", "Events", "MySchedule", "FollowUs",
                main.getString(R.string.app_name)};
        for (int i = 0; i < names.length; i++) {
            assertReported(names[i], open(main, i));
        }
    }

    static MainActivity startDashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Drains what launching queued, componentless intents and at most one with a component, so
        // later nextStarted calls see only starts from the test's taps.
        nextStarted(main);
        return main;
    }

    /**
     * Taps the dashboard tile and starts the screen from the intent the dashboard sent.
     */
    static Activity open(MainActivity main, int tile) {
        AbsListView tiles = (AbsListView) main.findViewById(R.id.imageView);
        // performItemClick gets the tile as both position and id, as a tap on that grid cell
        // would.
        tiles.performItemClick(tiles.getChildAt(tile), tile, tile);
        Intent intent = nextStarted(main);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /**
     * The next activity started since the last call, leaving out permission requests.
     */
    static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Intents without a component are skipped; null means nothing is left in the queue.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Lets the drawer's slide run to its end (it moves as the screen is drawn): is it open?
     */
    private static boolean settleDrawer(MainActivity main) {
        // A 1x1 bitmap is enough as a drawing target; drawing the decor view is what moves the
        // drawer.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 20 rounds of 50 ms give the slide one second of looper time, with one draw after each
        // step.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
        return main.getDrawerLayout().isDrawerOpen(main.getDrawerContainer());
    }

    /**
     * Whether a shown view under the given one shows the text.
     */
    static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The platform search descends only into visible children, so a hidden overlay yields an
        // empty list.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void assertReported(String name, Activity screen) {
        // The last two Analytics log lines come from the latest resume: the GA hit, then the
        // Firebase event.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // The GA line is checked by prefix only, since more fields follow the screen name and hit
        // type.
        assertTrue(logs.get(logs.size() - 2).msg.startsWith("GA hit {&cd=" + name + ", &t=screenview"));
        assertEquals("Firebase event screen_view {screen_class=" + screen.getClass().getSimpleName()
                + ", screen_name=" + name + "}", logs.get(logs.size() - 1).msg);
    }
}
