/*
 * Robolectric tests for AppConfig's activity registry and its per-tour introduction flag, both on
 * the instance AppConfig.getInstance() returns; AppReset.reset() runs after every test.
 */
package nz.ac.alrirex.isdb.core;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nz.ac.alrirex.isdb.core.app.EventActivity;
import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.openday.app.HelpInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void customActivityIsTheAppsRegisteredOneElseTheClassItself() {
        AppConfig config = AppConfig.getInstance();
        // Core MapActivity and EventActivity resolve to the openday subclasses registered for
        // them.
        assertEquals(nz.ac.alrirex.isdb.openday.app.MapActivity.class,
                config.getCustomActivity(MapActivity.class));
        assertEquals(nz.ac.alrirex.isdb.openday.app.EventActivity.class,
                config.getCustomActivity(EventActivity.class));
        // A class with no registration resolves to itself.
        assertEquals(HelpInfoActivity.class, config.getCustomActivity(HelpInfoActivity.class));
        // An app activity is not a key: it resolves to itself, not further.
        assertEquals(nz.ac.alrirex.isdb.openday.app.MapActivity.class,
                config.getCustomActivity(nz.ac.alrirex.isdb.openday.app.MapActivity.class));
    }

    @Test
    public void tourIntroductionFlagIsPerTourAndForTheSessionOnly() {
        AppConfig config = AppConfig.getInstance();
        Tour first = new Tour();
        first.setId(1);
        Tour second = new Tour();
        second.setId(2);
        // A tour whose flag was never set shows its introduction.
        assertTrue(config.isTourShowIntroduction(first));

        config.setTourShowIntroduction(first, false);
        assertFalse(config.isTourShowIntroduction(first));
        // Clearing the flag for tour 1 leaves tour 2 unchanged, so the flag is kept per tour id.
        assertTrue(config.isTourShowIntroduction(second));
        // The key would be the prefix string followed by the tour id, "1" here. Asserting it is
        // absent from the default SharedPreferences shows that the false value is not persisted.
        String key = RuntimeEnvironment.getApplication()
                .getString(R.string.pref_tour_show_introduction_prefix_props) + "1";
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains(key));
    }
}
