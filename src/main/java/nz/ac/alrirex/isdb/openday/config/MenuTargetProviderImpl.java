/*
 * Maps drawer menu view ids to the activity class each one opens. Only the about and about-app
 * entries are handled.
 */
package nz.ac.alrirex.isdb.openday.config;

import nz.ac.alrirex.isdb.core.app.AboutActivity;
import nz.ac.alrirex.isdb.core.app.AboutAppActivity;
import nz.ac.alrirex.isdb.core.config.MenuTargetProvider;
import nz.ac.alrirex.isdb.openday.R;

/**
 * This is a concrete implementation for the university
 */
public class MenuTargetProviderImpl implements MenuTargetProvider {
    @Override
    public Class getTarget(int viewId) {
        Class target = null;
        if (viewId == R.id.menu_2_about) {
            target = AboutActivity.class;
        } else if (viewId == R.id.menu_2_about_app) {
           target = AboutAppActivity.class;
        }
        // Null for any other view id.
        return target;
    }
}
