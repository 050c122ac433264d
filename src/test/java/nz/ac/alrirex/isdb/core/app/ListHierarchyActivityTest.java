/*
 * Walks the list activities: collections down to a group's POIs and then to a POI's detail, the
 * flat list of every POI, and the image tile grid. It reads rows and image URLs through the Taps
 * helpers and opens the next level with tapRow. The counts and URLs come from the bundled content:
 * two groups, six POIs and seven images in all.
 */
package nz.ac.alrirex.isdb.core.app;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;

import static nz.ac.alrirex.isdb.core.app.Taps.image;
import static nz.ac.alrirex.isdb.core.app.Taps.list;
import static nz.ac.alrirex.isdb.core.app.Taps.name;
import static nz.ac.alrirex.isdb.core.app.Taps.row;
import static nz.ac.alrirex.isdb.core.app.Taps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ListHierarchyActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void collectionGroupOpensItsPoisAndAPoiOpensItsDetail() throws Exception {
        Activity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(2, list(collections).getCount());
        assertEquals("Services", name(collections, 1));
        assertEquals("assets://content/images/category_2_portrait.png", image(row(collections, 1)));

        // Tapping the first group opens its own level, titled with the group's name.
        Activity faculties = tapRow(collections, 0);
        assertEquals("Faculties", faculties.getTitle());
        // the collection keeps its own level: reloaded, it still lists the groups
        ((CollectionActivity) collections).updateContentItems();
        assertEquals("Services", name(collections, 1));
        // The Faculties group holds four POIs.
        assertEquals(4, list(faculties).getCount());
        assertEquals("assets://content/images/poi_2.png", image(row(faculties, 1)));

        Activity detail = tapRow(faculties, 1);
        // A POI row opens DetailActivity, titled with the POI's name.
        assertEquals(DetailActivity.class, detail.getClass());
        assertEquals("Faculty of Science and Engineering", detail.getTitle());
    }

    @Test
    public void allLocationsListsAllPoisWithIconImages() {
        Activity all = Robolectric.buildActivity(AllLocationsActivity.class).setup().get();
        // All six POIs are listed, ungrouped.
        assertEquals(6, list(all).getCount());
        assertEquals("assets://content/images/poi_1_a.png", image(row(all, 0)));
        // POI 4 has no image: its row shows the icon-size placeholder
        View education = row(all, 3);
        assertNull(image(education));
        // getDrawable returns a new object on each call, so only a shared constant state shows
        // that both come from the same resource.
        assertSame(all.getResources().getDrawable(R.drawable.placeholder_icon).getConstantState(),
                ((ImageView) education.findViewById(R.id.image)).getDrawable().getConstantState());
    }

    @Test
    public void imageTilesShowEachPoiImageInThreeColumnsAndOpenThatPoi() throws Exception {
        Activity tiles = Robolectric.buildActivity(ImageTilesActivity.class).setup().get();
        assertEquals(3, ((GridView) list(tiles)).getNumColumns());
        // POI 1 has three images, POIs 2, 3, 5 and 6 one each, POI 4 none
        assertEquals(7, list(tiles).getCount());
        // Tiles 0 to 2 are POI 1's three images, so tile 2 is its third image and tile 3 is POI
        // 2's.
        assertEquals("assets://content/images/poi_1_c.png", image(row(tiles, 2)));
        assertEquals("assets://content/images/poi_2.png", image(row(tiles, 3)));
        // A tile opens its own POI's detail; here tile 2 opens POI 1.
        assertEquals("Faculty of Arts and Social Sciences", tapRow(tiles, 2).getTitle());
    }
}
