/*
 * Resolves menu item ids from the generated resource ids to the activity class each menu entry
 * should open.
 */
package nz.ac.alrirex.isdb.core.config;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.AboutActivity;
import nz.ac.alrirex.isdb.core.app.AboutAppActivity;
import nz.ac.alrirex.isdb.core.app.AllLocationsActivity;
import nz.ac.alrirex.isdb.core.app.LinksActivity;
import nz.ac.alrirex.isdb.core.app.SettingsActivity;

public class MenuTargetProviderImpl implements MenuTargetProvider {
    @Override
    public Class getTarget(int menuItemId) {
        // Ids are compared in order against five menu entries; any other id falls through every
        // test and yields null, so callers get null for unknown items.
        return menuItemId == R.id.menu_2_all_locations ? AllLocationsActivity.class :
               menuItemId == R.id.menu_2_settings ? SettingsActivity.class :
               menuItemId == R.id.menu_2_links ? LinksActivity.class :
               menuItemId == R.id.menu_2_about ? AboutActivity.class : 
               menuItemId == R.id.menu_2_about_app ? AboutAppActivity.class : null;
    }
}
