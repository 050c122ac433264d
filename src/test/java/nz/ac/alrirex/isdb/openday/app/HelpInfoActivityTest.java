/*
 * Robolectric tests that open the dashboard's help screen (tile 0) and its tile-5 screen, then
 * click links inside their text and check which activity each link starts. clickLink looks through
 * the children of a content ViewGroup and finds the clickable span whose covered text matches. It
 * calls that span's onClick, as a tap would. itemsOnMap follows such a click with
 * MainActivityTest.nextStarted, builds the LinkTargetMapActivity from the started intent and
 * returns its content item names in order. Each test ends with AppReset.reset.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.app.LinkTargetMapActivity;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.openday.R;

import static nz.ac.alrirex.isdb.openday.app.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HelpInfoActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void helpLinksOpenTheTimetableTheMapAndTheLinkedItemsOnAMap() {
        // Tile 0 of the dashboard; open builds the activity from the intent the tap started, so
        // help is a live screen whose links can be clicked.
        Activity help = MainActivityTest.open(MainActivityTest.startDashboard(), 0);
        ViewGroup texts = (ViewGroup) help.findViewById(R.id.help_info_content);

        // Each click is checked right away with nextStarted, which pops the oldest queued start,
        // so the queue stays in step with the links clicked.
        clickLink(texts, "timetable");
        assertEquals(EventActivity.class.getName(), nextStarted(help).getComponent().getClassName());
        clickLink(texts, "campus map");
        assertEquals(MapActivity.class.getName(), nextStarted(help).getComponent().getClassName());
        // The names come from List.toString, so the expected string also fixes the order in which
        // the map holds its items.
        assertEquals("[Gate 1 Car Park, Bus Stop]",
                itemsOnMap(help, texts, "the car park or the bus stop"));
        assertEquals("[Faculty of Arts and Social Sciences, Faculty of Science and Engineering]",
                itemsOnMap(help, texts, "open buildings"));
        assertEquals("[Faculty of Arts and Social Sciences, Faculty of Science and Engineering, "
                + "Management School, Faculty of Education]", itemsOnMap(help, texts, "faculties"));
    }

    @Test
    public void whyLinksOpenTheLinkedItemsOnAMap() {
        Activity why = MainActivityTest.open(MainActivityTest.startDashboard(), 5);
        ViewGroup texts = (ViewGroup) why.findViewById(R.id.next_step_content);

        // Only the count is checked: splitting "[a, b, ...]" on commas gives one piece per name,
        // six here, provided no name itself holds a comma.
        assertEquals(6, itemsOnMap(why, texts, "find them on the map").split(",").length);
        assertEquals("[Scholarships Info Session]",
                itemsOnMap(why, texts, "scholarships information session"));
    }

    /**
     * Clicks the link with the given text, as LinkMovementMethod does on a tap.
     */
    private static void clickLink(ViewGroup texts, String linkText) {
        // Children are scanned in order and the first matching span wins, even if a later child
        // has a link with the same text.
        for (int i = 0; i < texts.getChildCount(); i++) {
            // Every child must be a TextView whose text is Spanned, or the casts here and below
            // throw.
            TextView view = (TextView) texts.getChildAt(i);
            Spanned text = (Spanned) view.getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                // The shown text is the span's start-to-end range, compared exactly and
                // case-sensitively with linkText.
                String shown = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
                if (shown.equals(linkText)) {
                    link.onClick(view);
                    return;
                }
            }
        }
        // Reached only when no child holds a link with exactly that text.
        throw new AssertionError("No link " + linkText);
    }

    /**
     * Clicks the link, opens the map it starts and returns the names of the items it shows.
     */
    private static String itemsOnMap(Activity screen, ViewGroup texts, String linkText) {
        clickLink(texts, linkText);
        Intent intent = nextStarted(screen);
        // Each of these links must start LinkTargetMapActivity; the screen is then built from that
        // same intent so it reads the items the link passed.
        assertEquals(LinkTargetMapActivity.class.getName(), intent.getComponent().getClassName());
        LinkTargetMapActivity map =
                Robolectric.buildActivity(LinkTargetMapActivity.class, intent).setup().get();
        List<String> names = new ArrayList<>();
        for (ContentItem item : map.getContentItemHolder()) {
            names.add(item.getName());
        }
        return names.toString();
    }
}
