package nz.ac.alrirex.isdb.core.app;

import nz.ac.alrirex.isdb.core.R;

/**
 * This activity shows some information about the app and the developers
 */
public class AboutAppActivity extends DrawerActivity {
    /**
     * Only supplies the layout; the drawer comes from DrawerActivity.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_app;
    }
}
