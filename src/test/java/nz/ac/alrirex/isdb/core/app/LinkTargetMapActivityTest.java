/*
 * Follows links in the help screen's texts to the link-target map and checks the marker titles
 * shown there, sorted so marker order does not matter. helpText must run before tap, because it
 * sets the help activity whose started intent tap opens. tap in turn leaves the map activity in a
 * field for later checks. The second test uses that field to compare the app's info window
 * listener, which starts nothing, with the core listener, which opens the event detail.
 */
package nz.ac.alrirex.isdb.core.app;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.location.map.InfoWindowClickListener;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.util.LayoutRenderHelper;
import nz.ac.alrirex.isdb.openday.app.HelpInfoActivity;

import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.awaitMarkers;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.marker;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.start;
import static nz.ac.alrirex.isdb.core.location.map.MapTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkTargetMapActivityTest {

    /**
     * Set by helpText and read by tap.
     */
    private HelpInfoActivity help;
    /**
     * The last map activity opened by tap.
     */
    private LinkTargetMapActivity activity;

    @After
    public void tearDown() {
        AppReset.reset();
    }

    /** Taps the help text's link; the sorted titles on the map it opens. */
    private List<String> tap(TextView text, int link, int markers) throws Exception {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[link].onClick(text);
        // Opens the intent the link click recorded on the help activity.
        activity = start(shadowOf(help).getNextStartedActivity());
        // The marker count passed here equals the number of titles the caller expects.
        awaitMarkers(activity.getMapHolder().getMap(), markers);
        List<String> titles = titles(activity.getMapHolder().getMap());
        // Sorting makes the result independent of the order in which markers were added.
        Collections.sort(titles);
        return titles;
    }

    private TextView helpText(int index) {
        // Each call builds a new help activity and replaces the field.
        help = Robolectric.buildActivity(HelpInfoActivity.class).setup().get();
        return (TextView) ((ViewGroup) help.findViewById(R.id.help_info_content)).getChildAt(index);
    }

    @Test
    public void helpLinksShowTheirLocationsPoisEventsAndGroupOnTheMap() throws Exception {
        // Child 3 of the help content holds two links: locations first, then POIs.
        TextView places = helpText(3);
        assertEquals(Arrays.asList("Bus Stop", "Gate 1 Car Park"), tap(places, 0, 2));
        assertEquals(Arrays.asList("Faculty of Arts and Social Sciences",
                "Faculty of Science and Engineering"), tap(places, 1, 2));
        assertEquals(Arrays.asList("Engineering Lab Tour", "Welcome to Open Day"), tap(helpText(4), 0, 2));
        // The group link shows all four of the group's POIs.
        assertEquals(Arrays.asList("Faculty of Arts and Social Sciences", "Faculty of Education",
                "Faculty of Science and Engineering", "Management School"), tap(helpText(5), 0, 4));

        // a link to a location that does not exist: an empty map at the campus default
        TextView unknown = new TextView(help);
        unknown.setText(Html.fromHtml("<a href=\"named://9\">gone</a>"));
        // renderClickableLinks turns the plain anchor into a clickable span that opens the map,
        // just as in the help texts.
        new LayoutRenderHelper(help).renderClickableLinks(unknown);
        assertEquals(Collections.emptyList(), tap(unknown, 0, 0));
        // LatLng takes doubles, so these float literals widen to float-rounded values, and the
        // camera target must equal them exactly.
        assertEquals(new LatLng(-37.787f, 175.317f),
                activity.getMapHolder().getMap().getCameraPosition().target);
    }

    @Test
    public void eventWindowDoesNothingWhereTheCoreListenerOpensTheEventsDetail() throws Exception {
        tap(helpText(4), 0, 2);
        GoogleMap map = activity.getMapHolder().getMap();
        // Clears the intents started on the way here, so the null check below sees only the info
        // window click.
        shadowOf(activity).clearNextStartedActivities();

        // the app's NoEventInfoWindowClickListener
        map.clickMarker(marker(map, "Welcome to Open Day"));
        map.clickInfoWindow();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Replacing the listener on the map holder changes what the same info window click does.
        activity.getMapHolder().setOnInfoWindowClickListener(new InfoWindowClickListener(activity));
        map.clickInfoWindow();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(nz.ac.alrirex.isdb.openday.app.EventDetailActivity.class.getName(),
                detail.getComponent().getClassName());
        // The event travels as the serializable extra CurrentPoi.
        assertEquals("Welcome to Open Day", ((Event) detail.getSerializableExtra("CurrentPoi")).getName());
    }
}
