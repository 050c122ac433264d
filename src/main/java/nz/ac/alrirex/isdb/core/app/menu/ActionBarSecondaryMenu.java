/*
 * Inflates the secondary menu resource into a Menu given earlier through setMenu. inflate throws
 * if setMenu has not been called.
 */
package nz.ac.alrirex.isdb.core.app.menu;

import android.view.Menu;
import android.view.MenuInflater;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.DrawerActivity;

public class ActionBarSecondaryMenu extends SecondaryMenu
{
	/**
	 * Target of inflate; stays null until setMenu is called.
	 */
	Menu menu;

	public ActionBarSecondaryMenu(DrawerActivity activity)
	{
		super(activity);
	}

	@Override
	public void inflate()
	{
		if(menu == null)
			throw new IllegalArgumentException("Anchor of the popup menu has not been set");

		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.secondary_menu, menu);
	}

	public void setMenu(Menu menu)
	{
		this.menu = menu;
	}
}
