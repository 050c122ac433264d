/*
 * Base activity that places a subclass's layout inside a navigation drawer frame, builds the
 * drawer list from resource arrays, and configures the toolbar and option menus. It also adds a
 * double-press back exit and analytics reporting for screens and events. onCreate fixes the order:
 * set the drawer layout, run the onInit hook, find the drawer views, set up the toolbar, and
 * finally let onDrawerCreate inflate getContentViewId into the frame. Subclasses can therefore
 * find their own views only after super.onCreate returns. The drawer toggle and secondary menu are
 * optional, and every callback that uses them checks for null.
 */
package nz.ac.alrirex.isdb.core.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import nz.ac.alrirex.isdb.core.AnalyticsApplication;
import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppFactory;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.FontIconDrawerMenuAdapter;
import nz.ac.alrirex.isdb.core.adapter.IconDrawerMenuAdapter;
import nz.ac.alrirex.isdb.core.app.menu.ActionBarSecondaryMenu;
import nz.ac.alrirex.isdb.core.app.menu.SecondaryMenu;
import nz.ac.alrirex.isdb.core.view.OverlayView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class DrawerActivity extends AppCompatActivity {

    /**
     * Container for the subclass content; it is also shifted sideways while the drawer slides.
     */
    private FrameLayout frameLayout;
    private DrawerLayout drawerLayout = null;
    private LinearLayout drawerContainer = null;
    private ListView drawerListView = null;

    private ActionBarDrawerToggle drawerToggle = null;

    private SecondaryMenu secondaryMenu;
    /**
     * Window in milliseconds within which a second back press counts as an exit request.
     */
    private static final int EXIT_BACK_PRESSED_INTERVAL = 3000;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;
    private Toast exitToast;
    /**
     * Becomes true after the first exit attempt, so later attempts skip the exit content and leave
     * at once.
     */
    private boolean exitMessageShown = false;
    /**
     * Set when the activity actually goes back; the delayed exit checks it so that it does not go
     * back a second time.
     */
    protected boolean exitedApp = false;

    /* Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer);

        // Hook for subclasses; it runs after the drawer layout is set but before any drawer view
        // is looked up.
        onInit();

        // The resource flag picks font glyph icons or drawable icons; both adapters use the same
        // label array.
        final BaseAdapter adapter = getResources().getBoolean(R.bool.drawer_use_font_icons) ?
                new FontIconDrawerMenuAdapter(this, R.array.item_drawer_labels, R.array.item_drawer_font_icons) :
                new IconDrawerMenuAdapter(this, R.array.item_drawer_labels, R.array.item_drawer_icons);

        frameLayout = (FrameLayout) findViewById(R.id.activity_frame);
        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        drawerContainer = (LinearLayout) findViewById(R.id.view_left_drawer);
        drawerListView = (ListView) findViewById(R.id.drawer_menu);

        drawerListView.setAdapter(adapter);
        // The app factory supplies the click listener, so each app can replace the mapping from
        // drawer position to screen.
        drawerListView.setOnItemClickListener(getAppFactory().getDrawerItemClickListener(this));

        setupToolbar();

        onDrawerCreate();
    }

    /**
     * Configures (or shows/hides) the activity toolbar.
     * This method is called from {@link #onCreate(Bundle)}. Subclasses can
     * be used to override this method to do additional toolbar configuration.
     */
    protected void setupToolbar() {
        // When the toolbar is hidden, no action bar is set and neither a secondary menu nor a
        // drawer toggle is created, so both stay null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);

        if (isShowToolbar()) {
            setSupportActionBar(toolbar);

            if (isTopLevelActivity())
                setupDrawerToggle(toolbar);

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                // The home button shows as an up arrow; onOptionsItemSelected finishes the
                // activity on it unless the drawer toggle consumes the press first.
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_up);
            }

            createSecondaryMenu();
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a {@link ActionBarDrawerToggle drawer toggle} for showing and
     * hiding the drawer. This method is called from {@link #setupToolbar()}.
     * Subclasses may override this method to revoke their support for
     * the drawer (by not calling the super method) or for additional
     * configuration (by overriding this method or by processing the
     * drawer after the super method was called).
     * <p>
     * Note that if this method is overridden, then code in
     * {@link #onOptionsItemSelected(MenuItem)}, {@link #onPrepareOptionsMenu(Menu)} and
     * {@link #onPostCreate(Bundle)} will not work because it is dependent on the state of the drawer toggle.
     *
     * @param toolbar the toolbar instance
     */
    protected void setupDrawerToggle(Toolbar toolbar) {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerOpened(View view) {
                // Rebuilding the menu re-runs onPrepareOptionsMenu, which hides or shows the items
                // for the new drawer state.
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @SuppressLint("NewApi")
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // move the activity content along with the drawer
                float moveFactor = (drawerContainer.getWidth() * slideOffset);
                frameLayout.setTranslationX(moveFactor);
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen views are reported on every resume, not only on creation, so a return to this
        // screen is counted too.
        trackScreenName();
    }


    protected void onInit() {

    }

    protected void onDrawerCreate() {
        // The frame is passed as parent only to get layout params; the view is attached on the
        // next line.
        final View activityView = getLayoutInflater().inflate(getContentViewId(), frameLayout, false);

        frameLayout.addView(activityView);
    }

    private void createSecondaryMenu() {
        secondaryMenu = getAppFactory().getActionBarSecondaryMenu(this);
    }

    protected void onCreateSecondaryMenu() {
        // trigger adding additional menu items from subclasses here
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses add their menu items after the whole create cycle; the toggle then syncs its
        // indicator with the restored drawer state.
        onCreateSecondaryMenu();

        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply custom fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can adapt to the new configuration; skipped when there is no
        // toggle.
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While the drawer is open, every action item is hidden; the opened and closed callbacks
        // invalidate the menu so this runs again.
        final boolean drawerOpen = drawerLayout.isDrawerOpen(drawerContainer);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem menuItem = menu.getItem(i);
            if (menuItem != null)
                menuItem.setVisible(!drawerOpen);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Handlers are tried in order: the drawer toggle, then the secondary menu, then the home
        // button (which finishes the activity), and finally the framework default. A null handler
        // is skipped.
        if ((drawerToggle == null || !drawerToggle.onOptionsItemSelected(item)) &&
                (secondaryMenu == null || !secondaryMenu.onOptionsItemSelected(item))) {
            if (item != null && item.getItemId() == android.R.id.home) {
                finish();
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the action-bar kind of secondary menu is bound to the framework menu and inflated.
        if (secondaryMenu instanceof ActionBarSecondaryMenu) {
            ((ActionBarSecondaryMenu) secondaryMenu).setMenu(menu);
            secondaryMenu.inflate();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }
    public LinearLayout getDrawerContainer() {
        return drawerContainer;
    }
    public ListView getDrawerListView() {
        return drawerListView;
    }

    protected AppFactory getAppFactory() {
        return AppConfig.getInstance().getAppFactory();
    }

    /**
     * Top-level screens get the drawer toggle; subclasses that return false get only the up arrow.
     */
    protected boolean isTopLevelActivity() {
        return true;
    }

    /**
     * Layout that onDrawerCreate inflates into the content frame.
     */
    protected abstract int getContentViewId();

    @Override
    public void onBackPressed() {
        // The double-press logic applies only to the task's root activity; any other activity goes
        // back normally.
        if (isTaskRoot()) {
            // A press more than 3000 ms after the last toast shows a new toast. For example, a
            // first press at t=10000 sets lastBackPressTime to 10000. A press at t=12000 fails
            // this test (10000 < 9000 is false) and exits, while a press at t=14000 shows the
            // toast again.
            if(lastBackPressTime < System.currentTimeMillis() - EXIT_BACK_PRESSED_INTERVAL) {
                exitToast = Toast.makeText(this, "Press back again to close this app", Toast.LENGTH_LONG);
                exitToast.show();
                lastBackPressTime = System.currentTimeMillis();
            }
            else {
                // The first exit offers the exit content; every later exit leaves immediately.
                exit(!exitMessageShown);
                exitMessageShown = true;
            }
        }
        else {
            super.onBackPressed();
        }
    }

    protected void exit(boolean showExitContent) {
        if (exitToast != null) {
            exitToast.cancel();
        }
        // When exit content is shown, leaving is delayed by 2500 ms so it can be seen. A further
        // back press inside the window calls exit(false) at once and sets exitedApp, so the
        // delayed call then does nothing.
        if(showExitContent && onAppExit()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!exitedApp) {
                        exit(false);
                    }
                }
            }, 2500L);
        }
        else {
            exitedApp = true;
            // Calls the framework back handling directly, bypassing this class's override and its
            // toast logic.
            super.onBackPressed();
        }
    }

    protected boolean onAppExit() {
        boolean contentShown = false;
        // Without an overlay view there is nowhere to show exit content, so false is returned and
        // the caller leaves at once.
        OverlayView overlayLayout = (OverlayView) findViewById(R.id.overlay_layout);
        if(overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
            ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(R.layout.content_exit, null);
            // An empty exit layout counts as no content, and the overlay then stays hidden because
            // it was set to GONE above.
            if (contentView.getChildCount() != 0) {
                overlayLayout.addContent(contentView);
                overlayLayout.setVisibility(View.VISIBLE);
                contentShown = true;
            }
        }
        return contentShown;
    }


    protected void trackScreenName() {
        Application application = getApplication();
        // Tracking happens only when the application supplies trackers; each tracker may be null
        // and is skipped on its own.
        if (application instanceof AnalyticsApplication) {
            Tracker tracker = ((AnalyticsApplication) application).getGoogleAnalyticsTracker();
            if (tracker != null) {
                tracker.setScreenName(getTrackScreenName());
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
            FirebaseAnalytics firebaseAnalyticsTracker = ((AnalyticsApplication) application).getFirebaseAnalyticsTracker();
            if (firebaseAnalyticsTracker != null) {
                firebaseAnalyticsTracker.setCurrentScreen(this, getTrackScreenName(), null);
            }
        }
    }

    protected void trackEvent(String category, String action, String label) {
        Application application = getApplication();
        if (application instanceof AnalyticsApplication) {
            Tracker tracker = ((AnalyticsApplication) application).getGoogleAnalyticsTracker();
            if (tracker != null) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
            }
            FirebaseAnalytics firebaseAnalyticsTracker = ((AnalyticsApplication) application).getFirebaseAnalyticsTracker();
            if (firebaseAnalyticsTracker != null) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
                // Firebase receives the category and label as a view-item event; the action is
                // sent only to Google Analytics.
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
                firebaseAnalyticsTracker.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            }
        }
    }

    protected String getTrackScreenName() {
        // Defaults to the activity title, so a subclass that sets a different title also reports a
        // different screen name.
        return getTitle().toString();
    }

    protected boolean isShowToolbar() {
        // This resource flag decides whether setupToolbar shows the toolbar.
        return getResources().getBoolean(R.bool.show_toolbar);
    }

}
