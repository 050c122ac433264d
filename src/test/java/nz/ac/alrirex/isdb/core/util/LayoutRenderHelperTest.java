package nz.ac.alrirex.isdb.core.util;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.app.EventActivity;
import nz.ac.alrirex.isdb.core.app.LinkTargetMapActivity;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.openday.app.WhyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LayoutRenderHelperTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void supportedLinksBecomeScreenOrMapLinksOthersAreKeptOrDropped() {
        // Any ApiClientActivity can host the helper; WhyActivity is built through a full setup.
        ApiClientActivity activity = Robolectric.buildActivity(WhyActivity.class).setup().get();
        TextView view = new TextView(activity);
        view.setText(Html.fromHtml("<a href=\"https://example.com\">web</a> "
                + "<a href=\"mailto:info@example.com\">mail</a> "
                + "<a href=\"activity://events\">timetable</a> "
                + "<a href=\"activity://nowhere\">nowhere</a> "
                + "<a href=\"poi://1|x|3\">buildings</a> "
                + "<a href=\"named://abc\">no ids</a> "
                + "<a href=\"page.html\">relative</a>"));
        new LayoutRenderHelper(activity, Collections.<String, Class>singletonMap("events",
                EventActivity.class)).renderClickableLinks(view);
        Spanned text = (Spanned) view.getText();

        // Other protocols keep their URL link; an unknown activity name leaves plain text.
        assertEquals("https://example.com", ((URLSpan) links(text, "web")[0]).getURL());
        assertEquals("mailto:info@example.com", ((URLSpan) links(text, "mail")[0]).getURL());
        assertEquals("page.html", ((URLSpan) links(text, "relative")[0]).getURL());
        assertEquals(0, links(text, "nowhere").length);
        // Drains every intent started so far, so the next one read is the link's.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // leave out what the screen started itself (a permission request)
        }
        links(text, "timetable")[0].onClick(view);
        assertEquals("nz.ac.alrirex.isdb.openday.app.EventActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Ids are joined by |: a non-numeric one is skipped.
        links(text, "buildings")[0].onClick(view);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkTargetMapActivity.class.getName(), map.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        for (Object item : (List<?>) map.getSerializableExtra("CurrentPoi")) {
            names.add(((ContentItem) item).getName());
        }
        assertEquals("[Faculty of Arts and Social Sciences, Management School]", names.toString());

        // A link without any numeric id opens nothing.
        links(text, "no ids")[0].onClick(view);
        // "abc" contains no numeric id, so the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static ClickableSpan[] links(Spanned text, String shown) {
        // Returns the clickable spans covering the first occurrence of the shown text; an empty
        // array means the text is not a link.
        int start = text.toString().indexOf(shown);
        return text.getSpans(start, start + shown.length(), ClickableSpan.class);
    }
}
