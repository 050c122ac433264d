/*
 * Opens the settings screen that the menu maps to its settings item and checks the titles of its
 * rows in order. It then clicks two rows and checks that the values AppConfig returns change to
 * match.
 */
package nz.ac.alrirex.isdb.core.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.config.MenuTargetProviderImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void switchingAPreferenceChangesWhatAppConfigReturns() {
        // The screen class is looked up through the menu mapping rather than named, so the test
        // opens whatever screen that item starts.
        Class<?> target = new MenuTargetProviderImpl().getTarget(R.id.menu_2_settings);
        Activity settings = Robolectric.buildActivity(target.asSubclass(Activity.class),
                new Intent(RuntimeEnvironment.getApplication(), target)).setup().get();
        ListView preferences = (ListView) settings.findViewById(android.R.id.list);
        // Titles in the order the list shows them. The count check that follows fails if a
        // preference is added or removed.
        int[] titles = {R.string.settings_show_introduction, R.string.settings_map_autoplay,
                R.string.settings_map_remote_play, R.string.settings_map_overlay_tiles};
        assertEquals(titles.length, preferences.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = preferences.getAdapter().getView(i, null, preferences);
            TextView title = (TextView) row.findViewById(android.R.id.title);
            assertEquals(settings.getString(titles[i]), title.getText().toString());
        }

        // The same instance is read before and after the clicks, so a change of preference must
        // reach it without a new instance.
        AppConfig config = AppConfig.getInstance();
        assertTrue(config.isShowIntroduction());
        assertFalse(config.isMapRemotePlay());
        // Clicks rows 0 and 2 to flip those two preferences; rows 1 and 3 stay as they were.
        preferences.performItemClick(preferences.getChildAt(0), 0, 0);
        preferences.performItemClick(preferences.getChildAt(2), 2, 2);
        assertFalse(config.isShowIntroduction());
        assertTrue(config.isMapRemotePlay());
    }
}
