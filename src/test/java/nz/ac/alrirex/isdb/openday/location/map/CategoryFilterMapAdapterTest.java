/*
 * Checks that the category filter adapter rebinds a recycled button. A view built for position 0
 * and reused for position 2 must take that position's label. When clicked, it must hide faculties
 * while keeping the plain named locations on the campus map.
 */
package nz.ac.alrirex.isdb.openday.location.map;

import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.openday.R;
import nz.ac.alrirex.isdb.openday.app.MapActivity;
import nz.ac.alrirex.isdb.openday.app.MapActivityTest;

import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryFilterMapAdapterTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void aRecycledButtonFiltersByTheCategoryOfItsNewPosition() throws Exception {
        MapActivity activity = MapActivityTest.openCampusMap();
        GoogleMap map = activity.getMapHolder().getMap();
        CategoryFilterMapAdapter adapter = new CategoryFilterMapAdapter(activity);
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.map_action_panel);

        // a list hands the show-all button back for the row of category 2
        Button places = (Button) adapter.getView(2, adapter.getView(0, null, panel), panel);
        assertEquals("Places", places.getText().toString());
        places.performClick();
        List<String> titles = titles(map);
        // This passes only if the click filters by position 2's category, not by the one the view
        // was first built for.
        assertFalse(titles.contains("Faculty of Arts and Social Sciences"));
        assertTrue(titles.containsAll(TypeFilterMapAdapterTest.NAMED));
    }
}
