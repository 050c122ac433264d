/*
 * Opens detail screens for POIs through Taps and reads their state back from the views: the
 * gallery pager, the sections in the description container, and the map and audio panels that the
 * action buttons toggle. The tap and sections helpers turn that view state into an icon resource
 * id and a list of labels, so each assertion is a single comparison. POI 1 covers images, headed
 * and collapsible sections, the map and audio. POIs 4 and 5 cover the cases with no image, with
 * unheaded sections and with no document.
 */
package nz.ac.alrirex.isdb.core.app;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.DetailViewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void showsThePoiWithItsGallerySectionsMapAndAudio() throws Exception {
        DetailActivity detail = Taps.openDetail(1);
        assertEquals("Faculty of Arts and Social Sciences", text(detail.findViewById(R.id.name)));
        // Three gallery pages for POI 1's three images, with the page indicator shown.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.gallery)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gallery_page_indicator).getVisibility());
        // The first section is headed and open, the second is unheaded and shown as text, and the
        // last two are headed and collapsed.
        assertEquals(Arrays.asList("About the faculty", "Drop in at the foyer for a chat with our students"
                + " and staff.", "Study options [+]", "Open Day activities [+]"), sections(detail));
        ((ViewGroup) detail.findViewById(R.id.description)).getChildAt(2)
                .findViewById(R.id.toggle_button).performClick();
        // Tapping the third section's toggle opens it, so its "[+]" disappears.
        assertEquals("Study options", sections(detail).get(2));

        View map = detail.findViewById(R.id.detail_map_layout);
        // The first map tap shows the panel and sets the gray icon. The second tap hides it and
        // sets the green icon.
        assertEquals(R.drawable.ic_action_map_gray, tap(detail, Taps.MAP));
        assertEquals(View.VISIBLE, map.getVisibility());
        // A one-element array lets the lambda store the map, since a lambda can capture only
        // effectively final locals.
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) detail.getMapFragment()).getMapAsync(m -> shown[0] = m);
        // Reading shown[0] straight after getMapAsync relies on the callback having already run
        // here.
        assertEquals(new LatLng(-37.7872, 175.3171), shown[0].getCameraPosition().target);
        assertEquals(R.drawable.ic_action_map_green, tap(detail, Taps.MAP));
        assertEquals(View.GONE, map.getVisibility());

        View media = detail.findViewById(R.id.media_panel);
        // Audio follows the same pattern as the map: gray while the panel is open, green once it
        // is closed.
        assertEquals(R.drawable.ic_action_audio_gray, tap(detail, Taps.AUDIO));
        assertEquals(View.VISIBLE, media.getVisibility());
        assertEquals(R.drawable.ic_action_audio_green, tap(detail, Taps.AUDIO));
        assertEquals(View.GONE, media.getVisibility());

        // The up action finishes the activity.
        detail.findViewById(R.id.action_up).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unheadedSectionsStayOpenAndAnEmptyDocumentSaysSo() throws Exception {
        // POI 4: no images, two unheaded sections
        DetailActivity education = Taps.openDetail(4);
        // With no images, the whole gallery layout is gone, not only the pager.
        assertEquals(View.GONE, education.findViewById(R.id.gallery_layout).getVisibility());
        // The adapter is read by reflection from the detailViewAdapter field. For this POI it has
        // no URL at position 0.
        assertNull(ReflectionHelpers.<DetailViewAdapter>getField(education, "detailViewAdapter").getImageUrl(0));
        // Both unheaded sections are shown open, as plain text without "[+]".
        assertEquals(Arrays.asList("The Faculty of Education prepares teachers for early childhood, primary"
                + " and secondary schools.", "It shares the building with the Management School."),
                sections(education));
        // POI 5: its content is audio, so it has no document
        DetailActivity library = Taps.openDetail(5);
        // The single no-content label counts as one section: unheaded and open.
        assertEquals(Arrays.asList(library.getString(R.string.no_content_available)), sections(library));
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the action and returns its new icon. */
    static int tap(DetailActivity detail, int action) {
        // action is the button's child index in the action panel, and Taps.MAP and Taps.AUDIO
        // supply those indexes.
        ImageButton button = (ImageButton) ((ViewGroup) detail.findViewById(R.id.detail_action_panel))
                .getChildAt(action);
        button.performClick();
        // Robolectric records the resource a drawable was created from, so the icon can be
        // compared with R.drawable ids.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Each section as its heading, or its text when it has none, with "[+]" when collapsed. */
    static List<String> sections(DetailActivity detail) {
        ViewGroup description = (ViewGroup) detail.findViewById(R.id.description);
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < description.getChildCount(); i++) {
            View section = description.getChildAt(i);
            // A section counts as headed when its heading layout is visible, and as open when its
            // paragraph is. For example, a collapsed "Study options" gives "Study options [+]".
            boolean headed = section.findViewById(R.id.heading_layout).getVisibility() == View.VISIBLE;
            boolean open = section.findViewById(R.id.paragraph).getVisibility() == View.VISIBLE;
            sections.add(text(section.findViewById(headed ? R.id.heading : R.id.paragraph)) + (open ? "" : " [+]"));
        }
        return sections;
    }
}
