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
import nz.ac.alrirex.isdb.openday.R;

import static nz.ac.alrirex.isdb.core.app.Taps.image;
import static nz.ac.alrirex.isdb.core.app.Taps.list;
import static nz.ac.alrirex.isdb.core.app.Taps.name;
import static nz.ac.alrirex.isdb.core.app.Taps.row;
import static nz.ac.alrirex.isdb.core.app.Taps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ListHierarchyActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void allLocationsListsTheGroupsThenATappedGroupsPoisWithIconImages() throws Exception {
        Activity groups = Robolectric.buildActivity(AllLocationsActivity.class).setup().get();
        assertEquals(2, list(groups).getCount());
        assertEquals("Faculties", name(groups, 0));
        assertEquals("assets://content/images/category_1_portrait.png", image(row(groups, 0)));

        Activity services = tapRow(groups, 1);
        assertEquals(AllLocationsActivity.class, services.getClass());
        assertEquals("Services", services.getTitle());
        assertEquals(2, list(services).getCount());
        assertEquals("Library", name(services, 0));
        assertEquals("assets://content/images/poi_5.png", image(row(services, 0)));
    }

    @Test
    public void collectionListsAllPoisOrAGroupsWithoutColours() {
        Activity all = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(6, list(all).getCount());
        Activity services = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra(
                "CurrentPoiGroup", ApiClientFactory.getInstance().getContentApiClient(all).getPoiGroup(2)))
                .setup().get();
        assertEquals(2, list(services).getCount());
        assertEquals("Library", name(services, 0));
        // the core screen colours the name after the group; this one leaves it plain
        assertNull(row(services, 0).findViewById(R.id.name).getBackground());
    }
}
