package nz.ac.alrirex.isdb.core.app.menu;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;

/**
 * Secondary menu shown as a popup below a view of the activity's own layout (for example a menu
 * button), for screens without an action bar. Each inflate() shows the popup again.
 */
public class PopupSecondaryMenu extends SecondaryMenu
{
	View anchor;

	public PopupSecondaryMenu(DrawerActivity activity)
	{
		super(activity);
	}

	/**
	 * Shows R.menu.secondary_menu as a popup on the anchor. A picked item goes to
	 * onOptionsItemSelected, which opens the item's target activity; an item without a target
	 * does nothing.
	 */
	@Override
	public void inflate()
	{
		// setAnchor must be called with a view before inflate.
		if(anchor == null)
			throw new IllegalArgumentException("Anchor of the popup menu has not been set");

		PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
		popupMenu.getMenuInflater().inflate(R.menu.secondary_menu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				return onOptionsItemSelected(item);
			}
		});
		popupMenu.show();
	}

	public void setAnchor(View anchor)
	{
		this.anchor = anchor;
	}
}
