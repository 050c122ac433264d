/*
 * Starts the app the way a launcher does and checks the dashboard. It checks that the application
 * object is OpenDay and resolves the MAIN/LAUNCHER intent through the package manager, so the
 * activity comes from the manifest. After building that activity, it checks the tile grid: six
 * tiles, each labelled in the order of item_main_labels.
 */
package nz.ac.alrirex.isdb.openday;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nz.ac.alrirex.isdb.core.AppReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenDayTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void launcherIntentOpensTheDashboardWithSixTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OpenDay);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Activity dashboard = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();

        AbsListView tiles = (AbsListView) dashboard.findViewById(R.id.imageView);
        String[] labels = app.getResources().getStringArray(R.array.item_main_labels);
        assertEquals(6, tiles.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            // Each tile is inflated fresh (no convertView) so its label can be read even if it is
            // off screen.
            TextView label = (TextView) tiles.getAdapter().getView(i, null, tiles)
                    .findViewById(R.id.name);
            assertEquals(labels[i], label.getText().toString());
        }
    }
}
