/*
 * Drives the follow-us screen reached from the dashboard. It clicks each social media button in
 * turn. Each click must start a browser view of that profile's URL and log one analytics hit and
 * one Firebase event naming the network.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.openday.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SocialMediaActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void buttonsOpenTheProfilesInABrowserAndReportTheClick() {
        MainActivity main = MainActivityTest.startDashboard();
        Activity followUs = MainActivityTest.open(main, 4);

        // The three arrays run in parallel by index, so a button, its label and its URL must be
        // added or moved together.
        int[] buttons = {R.id.snapchat, R.id.facebook, R.id.instagram};
        String[] labels = {"Snapchat", "Facebook", "Instagram"};
        String[] urls = {"https://www.snapchat.com/add/exampleuniversity",
                "https://www.facebook.com/ExampleUniversity",
                "https://www.instagram.com/exampleuniversity"};
        for (int i = 0; i < buttons.length; i++) {
            followUs.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the oldest intent not yet read, so each pass sees only
            // the intent from its own click.
            Intent browser = shadowOf(followUs).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(urls[i], browser.getDataString());

            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
            // Tracker logs its merged parameters from a TreeMap, so the keys appear sorted by
            // name: &cd (the screen name), then &ea, &ec, &el, &t and &tid.
            assertEquals("GA hit {&cd=FollowUs, &ea=ClickThrough, &ec=SocialMedia, &el=" + labels[i]
                    + ", &t=event, &tid=" + main.getString(R.string.ga_tracking_id) + "}",
                    logs.get(logs.size() - 2).msg);
            assertEquals("Firebase event view_item {item_category=SocialMedia, item_name="
                    + labels[i] + "}", logs.get(logs.size() - 1).msg);
        }
    }
}
