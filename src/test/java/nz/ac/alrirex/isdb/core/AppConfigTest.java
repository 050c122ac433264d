package nz.ac.alrirex.isdb.core;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nz.ac.alrirex.isdb.core.app.EventActivity;
import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.openday.app.HelpInfoActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void customActivityIsTheAppsRegisteredOneElseTheClassItself() {
        AppConfig config = AppConfig.getInstance();
        assertEquals(nz.ac.alrirex.isdb.openday.app.MapActivity.class,
                config.getCustomActivity(MapActivity.class));
        assertEquals(nz.ac.alrirex.isdb.openday.app.EventActivity.class,
                config.getCustomActivity(EventActivity.class));
        assertEquals(HelpInfoActivity.class, config.getCustomActivity(HelpInfoActivity.class));
        // An app activity is not a key: it resolves to itself, not further.
        assertEquals(nz.ac.alrirex.isdb.openday.app.MapActivity.class,
                config.getCustomActivity(nz.ac.alrirex.isdb.openday.app.MapActivity.class));
    }
}
