package nz.ac.alrirex.isdb.core;

import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nz.ac.alrirex.isdb.core.model.Tour;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void tourIntroductionFlagIsPerTourAndForTheSessionOnly() {
        AppConfig config = AppConfig.getInstance();
        Tour first = new Tour();
        first.setId(1);
        Tour second = new Tour();
        second.setId(2);
        assertTrue(config.isTourShowIntroduction(first));

        config.setTourShowIntroduction(first, false);
        assertFalse(config.isTourShowIntroduction(first));
        assertTrue(config.isTourShowIntroduction(second));
        String key = RuntimeEnvironment.getApplication()
                .getString(R.string.pref_tour_show_introduction_prefix_props) + "1";
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains(key));
    }
}
