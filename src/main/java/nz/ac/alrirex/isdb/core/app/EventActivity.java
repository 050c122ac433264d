/*
 * Lists events with their icons and an optional sort menu in the action bar. onCreate binds the
 * list in the event layout to the adapter from createImageAdapter and to the shared item click
 * listener. updateContentItems refills the shared content holder from the content API and tells
 * the adapter to redraw.
 */
package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import java.util.Date;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.EventAdapter;
import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.SortOrder;
import nz.ac.alrirex.isdb.core.app.menu.ActionBarEventMenu;
import nz.ac.alrirex.isdb.core.design.EventItemDecorator;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

public class EventActivity extends CollectionContentItemActivity {

	private AbsListView listView;
	private ActionBarEventMenu sortMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list can be found only after super.onCreate, which inflates the event layout into
		// the drawer frame.
		listView = ((AbsListView) findViewById(R.id.imageView));
		listView.setAdapter(getImageAdapter());
		listView.setOnItemClickListener(createContentItemClickListener());
		sortMenu = new ActionBarEventMenu(this);
	}

	@Override
	protected NamedImageAdapter createImageAdapter() {
		NamedImageAdapter adapter = new EventAdapter(R.layout.item_event, getContentItemHolder(), ImageUtils.ImageSize.ICON);
		adapter.setDecorator(new EventItemDecorator());
		adapter.setContentItemImageUrlProvider(getImageUrlProvider());
		return adapter;
	}

	@NonNull
	protected NamedImageAdapter.ContentItemImageUrlProvider getImageUrlProvider() {
		return new NamedImageAdapter.ContentItemImageUrlProvider() {
			@Override
			public String getImageUrl(ContentItem contentItem) {
				return contentItem != null ? contentItem.getIconUrl() : null;
			}
		};
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_event;
	}

	protected AbsListView getListView() {
		return listView;
	}

	@Override
	protected int getDefaultTitle() {
		return R.string.view_events_title;
	}

	@Override
	protected void updateContentItems(String searchKey, SortKey sortKey, Date fromDate) {
		// Without a sort key, events are ordered by date, ascending.
		if (sortKey == null) {
			sortKey = new SortKey("DATE", SortOrder.ASC);
		}
		getContentItemHolder().clear();
		getContentItemHolder().addAll(getContentApiClient().getEvents(searchKey, sortKey, fromDate));
		getImageAdapter().notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The sort menu is added unless the app configuration turns it off; it defaults to on.
		if(AppConfig.getInstance().getBoolean(R.bool.event_list_sort, true)) {
			sortMenu.inflate(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The sort menu gets the first chance at the item; only items it does not handle reach the
		// drawer's handlers.
		return sortMenu.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
