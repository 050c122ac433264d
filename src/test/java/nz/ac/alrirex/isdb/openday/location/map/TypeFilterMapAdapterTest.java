/*
 * Checks the type filter toggles on the campus map panel: each starts checked with its label,
 * unchecking hides markers of its type and checking shows them again. The toggle helper clicks,
 * waits for the expected marker count and returns the remaining titles. It reads the map field,
 * which each test must set first. A second test checks that a recycled toggle rebinds to its new
 * position's type and checked state.
 */
package nz.ac.alrirex.isdb.openday.location.map;

import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.google.android.gms.maps.GoogleMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.openday.R;
import nz.ac.alrirex.isdb.openday.app.MapActivity;
import nz.ac.alrirex.isdb.openday.app.MapActivityTest;

import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.awaitMarkers;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TypeFilterMapAdapterTest {

    /**
     * The five event titles and the three plain named location titles;
     * CategoryFilterMapAdapterTest reuses NAMED.
     */
    static final List<String> EVENTS = Arrays.asList("Welcome to Open Day", "Engineering Lab Tour",
            "Study Options Talk", "Campus Bus Tour", "Scholarships Info Session");
    static final List<String> NAMED = Arrays.asList("Gate 1 Car Park", "Bus Stop", "Information Desk");

    private GoogleMap map;

    @After
    public void tearDown() {
        AppReset.reset();
    }

    /** Taps the button; the titles left on the map. */
    private List<String> toggle(ToggleButton button, int markers) throws Exception {
        button.performClick();
        // With every type shown there are 11 markers, so the counts callers pass follow from it:
        // 11 - 5 events = 6, 11 - 3 named = 8.
        awaitMarkers(map, markers);
        return titles(map);
    }

    @Test
    public void uncheckingAToggleHidesItsTypeAndCheckingShowsIt() throws Exception {
        MapActivity activity = MapActivityTest.openCampusMap();
        map = activity.getMapHolder().getMap();
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.map_action_panel);
        ToggleButton faculties = (ToggleButton) panel.getChildAt(0);
        ToggleButton events = (ToggleButton) panel.getChildAt(1);
        String[] labels = activity.getResources().getStringArray(R.array.map_filter_labels);
        // There is one toggle per filter label, in the same order, so the tests can pick the
        // panel's children by index.
        assertEquals(labels.length, panel.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((ToggleButton) panel.getChildAt(i)).getText().toString());
            assertTrue(((ToggleButton) panel.getChildAt(i)).isChecked());
        }

        assertTrue(Collections.disjoint(EVENTS, toggle(events, 6)));
        assertFalse(events.isChecked());
        assertTrue(toggle(events, 11).containsAll(EVENTS));

        // faculty POIs 1, 2 and the cluster of 3 and 4 go; events, also POIs, stay
        List<String> titles = toggle(faculties, 8);
        assertTrue(titles.containsAll(EVENTS) && titles.containsAll(NAMED));
        // Faculties are switched back on first, so the following count of 8 comes from the named
        // type alone.
        toggle(faculties, 11);
        // plain named locations only
        titles = toggle((ToggleButton) panel.getChildAt(2), 8);
        assertTrue(Collections.disjoint(NAMED, titles) && titles.containsAll(EVENTS));

        // any other code: everything
        TypeFilterMapAdapter adapter = new TypeFilterMapAdapter(activity);
        // Position 0's code becomes 9, unlike any code the panel uses; clicking the fresh toggle
        // must then leave zero markers and an empty title list.
        adapter.categoryIds.set(0, 9);
        assertEquals(Collections.emptyList(), toggle((ToggleButton) adapter.getView(0, null, panel), 0));
    }

    @Test
    public void aRecycledToggleTakesTheTypeOfItsNewPosition() throws Exception {
        MapActivity activity = MapActivityTest.openCampusMap();
        map = activity.getMapHolder().getMap();
        TypeFilterMapAdapter adapter = new TypeFilterMapAdapter(activity);
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.map_action_panel);
        ToggleButton faculties = (ToggleButton) adapter.getView(0, null, panel);
        toggle(faculties, 8);

        // a list hands the unchecked faculty toggle back for the events' row
        ToggleButton events = (ToggleButton) adapter.getView(1, faculties, panel);
        assertEquals("Events", events.getText().toString());
        // This toggle was unchecked while it served faculties, yet it comes back checked, so
        // rebinding takes the state from the new position.
        assertTrue(events.isChecked());
        // Faculties are still hidden, so hiding events leaves 11 - 3 - 5 = 3 markers, all of them
        // named locations.
        assertTrue(toggle(events, 3).containsAll(NAMED));
    }
}
