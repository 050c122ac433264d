/*
 * Supplies the fixed list of activities that this app's drawer items lead to, handing it to the
 * base listener through getNextActivities.
 */
package nz.ac.alrirex.isdb.openday.app;

import nz.ac.alrirex.isdb.core.app.AboutActivity;
import nz.ac.alrirex.isdb.core.app.AboutAppActivity;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;

public class DrawerItemClickListener extends nz.ac.alrirex.isdb.core.app.DrawerItemClickListener {

    /**
     * Eight activities in a fixed order. The array is static, so every listener instance returns
     * the same one.
     */
    private static final Class[] nextActivities = {
            HelpInfoActivity.class,
            nz.ac.alrirex.isdb.core.app.MapActivity.class,
            EventActivity.class,
            MyScheduleActivity.class,
            SocialMediaActivity.class,
            WhyActivity.class,
            AboutActivity.class,
            AboutAppActivity.class
    };

    public DrawerItemClickListener(DrawerActivity drawerActivity) {
        super(drawerActivity);
    }

    @Override
    public Class[] getNextActivities() {
        return nextActivities;
    }
}
