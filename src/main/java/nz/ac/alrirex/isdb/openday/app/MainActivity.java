/*
 * Home dashboard with a grid of menu tiles built from resource arrays, toggles for the drawer and
 * the secondary menu, and an optional introduction overlay. onCreate wires these up in order after
 * the base setup. A tile's grid position indexes nextActivity, so the label and icon arrays and
 * that class array must stay in the same order. The introduction appears only on the configured
 * home activity, and it clears a session flag once shown.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.adapter.ArrayNamedImageAdapter;
import nz.ac.alrirex.isdb.core.adapter.ArrayNamedImageHolder;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;
import nz.ac.alrirex.isdb.core.app.menu.SecondaryMenu;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;
import nz.ac.alrirex.isdb.core.view.OverlayView;
import nz.ac.alrirex.isdb.openday.R;

public class MainActivity extends DrawerActivity {

    /**
     * Indexed by grid position. If the labels array has more entries than this array, tapping an
     * extra tile throws ArrayIndexOutOfBoundsException.
     */
    static final Class[] nextActivity = {
            HelpInfoActivity.class,
            nz.ac.alrirex.isdb.core.app.MapActivity.class,
            nz.ac.alrirex.isdb.core.app.EventActivity.class,
            MyScheduleActivity.class,
            SocialMediaActivity.class,
            WhyActivity.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupMenuToggles();
        setupMainMenuItems();
        setupOverlay();
    }

    private void setupMenuToggles() {
        View menuToggle = findViewById(R.id.drawer_menu);
        menuToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the navigation drawer from the start edge, which is the left in
                // left-to-right layouts.
                getDrawerLayout().openDrawer(Gravity.START);
            }
        });

        // The secondary menu is created once, and it is inflated on each tap.
        final SecondaryMenu secondaryMenu = getAppFactory().getActionBarSecondaryMenu(this);
        View secondaryMenuToggle = findViewById(R.id.secondary_menu);
        secondaryMenuToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondaryMenu.inflate();
            }
        });
    }

    private void setupMainMenuItems() {
        String[] itemTitles = getResources().getStringArray(R.array.item_main_labels);
        TypedArray itemIconsArray = getResources().obtainTypedArray(R.array.item_main_icons);

        int[] itemIcons = new int[itemIconsArray.length()];
        for (int i = 0; i < itemIconsArray.length(); i++) {
            // Entries that are not resources become -1.
            itemIcons[i] = itemIconsArray.getResourceId(i, -1);
        }
        // The TypedArray is recycled once its ids have been copied into itemIcons.
        itemIconsArray.recycle();

        // Titles and icons are paired by index.
        ArrayNamedImageHolder itemHolder = new ArrayNamedImageHolder(itemTitles, itemIcons);

        ArrayNamedImageAdapter imageAdapter = new ArrayNamedImageAdapter(R.layout.item_main_grid, itemHolder);

        AbsListView itemGrid = (AbsListView) findViewById(R.id.imageView);
        itemGrid.setAdapter(imageAdapter);
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: the third tile (i = 2) starts nextActivity[2].
                ActivityUtils.startActivity(MainActivity.this, nextActivity[i]);
            }
        });
    }

    /**
     * Show the introduction overlay on the home activity when enabled,
     * otherwise hide the overlay.
     */
    protected void setupOverlay() {
        OverlayView overlayLayout = (OverlayView) findViewById(R.id.overlay_layout);
        if (overlayLayout != null) {
            AppConfig config = AppConfig.getInstance();
            Class homeActivity = config.getAppFactory().getHomeActivity();
            // All three conditions must hold: this class is the configured home activity,
            // introductions are enabled, and the introduction has not yet been shown this session.
            if (this.getClass().equals(homeActivity)
                    && config.isShowIntroduction()
                    && config.isSessionShowIntroduction()
                    ) {
                // The intro layout is inflated without a parent, then added to the overlay.
                overlayLayout.addContent(getLayoutInflater().inflate(R.layout.content_intro, null));
                View okBtn = overlayLayout.findViewById(R.id.action_ok);
                if (okBtn instanceof Button) {
                    ((Button) okBtn).setText(getString(R.string.btn_intro_ok));
                }

                // Cleared so the introduction shows only once per session.
                config.setSessionShowIntroduction(false);
            } else {
                // The overlay is hidden when any of the conditions fails.
                overlayLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTrackScreenName() {
        return "Dashboard";
    }

}
