package nz.ac.alrirex.isdb.core.app;

import android.view.View;
import android.widget.AdapterView;

import nz.ac.alrirex.isdb.core.util.ActivityUtils;

/**
 * Default click listener for the navigation drawer. This listener coordinates switching to specific activities
 * when the corresponding drawer menu item is selected.
 *
 */
public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Entries are indexed by drawer list position, so their order must follow the drawer menu item
     * order.
     */
    static final Class[] nextActivities = {
            CollectionActivity.class, DiscoverActivity.class, ImageTilesActivity.class,
            MapActivity.class, EventActivity.class, PhotoActivity.class, NewsActivity.class
    };

    protected final DrawerActivity drawerActivity;


    public DrawerItemClickListener(DrawerActivity drawerActivity) {
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the position of the clicked item selects the activity to show
        final Class nextActivityClass = getNextActivity(position);
        // if next activity has been found, start the activity
        if (nextActivityClass != null)
            ActivityUtils.startActivity(drawerActivity, nextActivityClass);

        // close the drawer
        drawerActivity.getDrawerLayout().closeDrawer(drawerActivity.getDrawerContainer());
    }

    public Class getNextActivity(int position) {
        // Positions past the end give null. Those items start nothing, but the drawer still
        // closes.
        return position < getNextActivities().length ? getNextActivities()[position] : null;
    }

    /**
     * Subclasses override this to change the position-to-activity mapping.
     */
    public Class[] getNextActivities() {
        return nextActivities;
    }
}
