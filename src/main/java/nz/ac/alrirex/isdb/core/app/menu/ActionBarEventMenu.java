/*
 * Drives one action-bar item that toggles an EventActivity between ascending date and ascending
 * location sorting. inflate adds the item to the menu. Each tap on it in onOptionsItemSelected
 * flips sortByDate, passes the matching SortKey to the activity and retitles the item.
 */
package nz.ac.alrirex.isdb.core.app.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.SortOrder;
import nz.ac.alrirex.isdb.core.app.EventActivity;

public class ActionBarEventMenu
{
	static final SortKey BY_DATE = new SortKey("DATE", SortOrder.ASC);
	static final SortKey BY_LOCATION = new SortKey("LOCATION", SortOrder.ASC);

	/**
	 * Starts true, so the first tap switches to location order.
	 */
	boolean sortByDate = true;

	protected final EventActivity activity;

	public ActionBarEventMenu(final EventActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Inflates the menu.
	 * @param menu
	 */
	public void inflate(final Menu menu)
	{
		MenuInflater inflater = activity.getMenuInflater();
		inflater.inflate(R.menu.event_sort, menu);
	}

	/**
	 * Handles onOptionsItemSelected() event from the activity.
	 * @param item
	 * @return
	 */
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean handled = true;

		// Handle item selection
		if(item.getItemId() == R.id.event_sort)
		{
			sortByDate = !sortByDate;
			SortKey sortKey = sortByDate ? BY_DATE : BY_LOCATION;
			// The title names the other choice: once sorting by date, the item offers "by
			// location", and the reverse.
			int titleRes = sortByDate ? R.string.event_sort_by_location : R.string.event_sort_by_date;
			activity.setSortKey(sortKey);
			item.setTitle(activity.getString(titleRes));
			handled = true;
		}
		else
		{
			// Returning false leaves other item ids for the activity to handle.
			handled = false;
		}

		return handled;
	}
}
