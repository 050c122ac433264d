/*
 * Drawer screen whose content is only the links layout.
 */
package nz.ac.alrirex.isdb.core.app;

import nz.ac.alrirex.isdb.core.R;

public class LinksActivity extends DrawerActivity {

	@Override
	protected int getContentViewId() {
		return R.layout.activity_links;
	}

}
