/*
 * Base class for secondary menus: subclasses add items through inflate. A selected item's id is
 * looked up in the app-wide MenuTargetProvider, and the mapped activity class is started.
 */
package nz.ac.alrirex.isdb.core.app.menu;

import android.app.Activity;
import android.view.MenuItem;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;
import nz.ac.alrirex.isdb.core.config.MenuTargetProvider;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public abstract class SecondaryMenu
{
	private final Activity activity;

	public SecondaryMenu(DrawerActivity activity)
	{
		this.activity = activity;
	}

	abstract public void inflate();

	public boolean onOptionsItemSelected(MenuItem item)
	{
		MenuTargetProvider targetProvider = AppConfig.getInstance().getAppFactory().getMenuTargetProvider();
		Class target = targetProvider.getTarget(item.getItemId());

		boolean handled;

		// A null target means the id has no mapping, so false lets other handlers take the item.
		if(target != null) {
			ActivityUtils.startActivity(activity, target);
			handled = true;
		} else {
			handled = false;
		}

		return handled;
	}

	public Activity getActivity()
	{
		return activity;
	}
}
