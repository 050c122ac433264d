/*
 * Checks that when the core library starts its own AllLocationsActivity or CollectionActivity,
 * this app's classes of the same simple name open instead. The test also checks what those screens
 * list. openAsTheLibraryDoes starts the core class through ActivityUtils.startActivity from a bare
 * activity. It reads the intent that was actually queued and builds whatever class that intent
 * names. So the class assertions test where the start call really goes. Each test ends with
 * AppReset.reset.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;
import nz.ac.alrirex.isdb.openday.R;

import static nz.ac.alrirex.isdb.core.app.Taps.image;
import static nz.ac.alrirex.isdb.core.app.Taps.list;
import static nz.ac.alrirex.isdb.core.app.Taps.name;
import static nz.ac.alrirex.isdb.core.app.Taps.row;
import static nz.ac.alrirex.isdb.core.app.Taps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListHierarchyActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void librarysAllLocationsOpensTheAppsGroupsThenATappedGroupsPoisWithIconImages() throws Exception {
        // The core class is requested here; the next line shows the app's class was started in its
        // place.
        Activity groups = openAsTheLibraryDoes(nz.ac.alrirex.isdb.core.app.AllLocationsActivity.class);
        assertEquals(AllLocationsActivity.class, groups.getClass());
        assertEquals(2, list(groups).getCount());
        assertEquals("Faculties", name(groups, 0));
        // image returns the source the row's image was loaded from, as an assets uri string.
        assertEquals("assets://content/images/category_1_portrait.png", image(row(groups, 0)));

        // Row 1 is the Services group; tapping it opens the same screen class again, titled after
        // the group and listing its POIs.
        Activity services = tapRow(groups, 1);
        assertEquals(AllLocationsActivity.class, services.getClass());
        assertEquals("Services", services.getTitle());
        assertEquals(2, list(services).getCount());
        assertEquals("Library", name(services, 0));
        assertEquals("assets://content/images/poi_5.png", image(row(services, 0)));
    }

    @Test
    public void librarysCollectionOpensTheAppsCollectionOfAllPoisOrAGroupsWithoutColours() throws Exception {
        Activity all = openAsTheLibraryDoes(nz.ac.alrirex.isdb.core.app.CollectionActivity.class);
        assertEquals(CollectionActivity.class, all.getClass());
        // With no group extra, the collection lists every POI: 6 rows.
        assertEquals(6, list(all).getCount());
        // The "CurrentPoiGroup" extra carries group 2, fetched through the content API client,
        // which narrows the list to that group's 2 POIs.
        Activity services = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra(
                "CurrentPoiGroup", ApiClientFactory.getInstance().getContentApiClient(all).getPoiGroup(2)))
                .setup().get();
        assertEquals(2, list(services).getCount());
        assertEquals("Library", name(services, 0));
        // the core screen colours the name after the group; this one leaves it plain
        assertNull(row(services, 0).findViewById(R.id.name).getBackground());
    }

    /** Starts the library's screen as its menus and drawer do, and builds the screen that opens. */
    private static Activity openAsTheLibraryDoes(Class<?> screen) throws Exception {
        // A plain Activity is the caller, so only the start call decides which screen is queued.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startActivity(caller, screen);
        Intent next = shadowOf(caller).getNextStartedActivity();
        // The class is loaded by the name in the intent; asSubclass throws ClassCastException if
        // it is not an Activity.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }
}
