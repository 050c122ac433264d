/*
 * Keeps the user's favourite content items on the device and tells listeners when they change.
 * Each call reads the full favourites list from a SimpleJsonUserDataManager, changes or filters
 * it, and writes it back whole, so no favourites are held in memory between calls. Listing swaps
 * each stored favourite for its refreshed copy from the content API client, then applies search,
 * an optional sort and an optional day-and-month filter for events.
 */
package nz.ac.alrirex.isdb.core.api.user;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.api.ContentItemUtils;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.content.ContentApiClient;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;

public class LocalUserApiClient implements UserApiClient {

	private final Context context;
	/**
	 * Listeners run on the calling thread, in registration order, once per add or removed entry.
	 */
	List<OnFavouriteChangeListener> favouriteChangeListeners = new ArrayList<>();

	protected UserDataManager dataManager;

	public LocalUserApiClient(Context context) {
		this.context = context;
		this.dataManager = new SimpleJsonUserDataManager();
	}

	@Override
	public void addFavouriteContentItem(ContentItem item) {
		List<ContentItem> favourites = Collections.synchronizedList(dataManager.listFavouriteContentItems());
		// Duplicates are found with equals, so adding an item already stored writes nothing and
		// fires no event.
		if( !favourites.contains(item) ) {
			favourites.add(item);
			dataManager.putFavouriteContentItems(favourites);
			onAdd(item);
		}
	}

	@Override
	public void removeFavouriteContentItem(ContentItem item) {
		List<ContentItem> favourites =  Collections.synchronizedList(dataManager.listFavouriteContentItems());
		Iterator<ContentItem> iterator = favourites.iterator();
		while( iterator.hasNext() ) {
			ContentItem fav = iterator.next();
			// Every stored entry equal to the item is removed and fires its own onRemove; the list
			// is written back even when nothing matched.
			if( item.equals(fav)) {
				iterator.remove();
				onRemove(item);
			}
		}
		dataManager.putFavouriteContentItems(favourites);
	}

	@Override
	public boolean isFavouriteContentItem(ContentItem item) {
		List<ContentItem> favourites =  dataManager.listFavouriteContentItems();
		return favourites.contains(item);
	}

	@Override
	public <T extends ContentItem> List<T> listFavouriteContentItems(Class<T> clazz) {
		return listFavouriteContentItems(clazz, null, null, null);
	}

	@Override
	public <T extends ContentItem> List<T> listFavouriteContentItems(Class<T> clazz, String term, SortKey sortKey, Date filterDate) {
		ContentApiClient apiClient = ApiClientFactory.getInstance().getContentApiClient(getContext());

		if (term == null) term = ContentItemUtils.EMPTY_SEARCH;

		List<T> result = new ArrayList<>();
		List<ContentItem> items = dataManager.listFavouriteContentItems();
		for( ContentItem item : items ) {
			// Only favourites of the requested class or its subclasses are kept, each replaced by
			// the content API client's refreshed copy.
			if( clazz.isInstance(item) ) {
				result.add(apiClient.refresh(clazz.cast(item)));
			}
		}
		result = ContentItemUtils.searchData(result, term);

		if (sortKey != null) {
			ContentItemUtils.sortData(result, sortKey);
		}

		if( filterDate != null ) {
			// An event is kept only if its start has the same day of month and month as
			// filterDate, in any year, so a filter of 3 March keeps an event starting on 3 March
			// of any year; non-events and events without a start are always kept.
			Calendar filterDateCal = Calendar.getInstance();
			filterDateCal.setTime(filterDate);
			int dayOfMonth = filterDateCal.get(Calendar.DAY_OF_MONTH);
			int month = filterDateCal.get(Calendar.MONTH);
			Iterator<T> it = result.iterator();
			while( it.hasNext() ) {
				ContentItem item = it.next();
				if( item instanceof Event && ((Event) item).getStart() != null ) {
					Calendar eventDate = Calendar.getInstance();
					eventDate.setTime(((Event) item).getStart());
					if( ! (dayOfMonth == eventDate.get(Calendar.DAY_OF_MONTH) &&
						month == eventDate.get(Calendar.MONTH)) ) {
						it.remove();
					}
				}
			}
		}

		return result;
	}

	private void onAdd(ContentItem item) {
		for( OnFavouriteChangeListener listener : favouriteChangeListeners ) {
			listener.onAdd(item);
		}
	}

	private void onRemove(ContentItem item) {
		for( OnFavouriteChangeListener listener : favouriteChangeListeners ) {
			listener.onRemove(item);
		}
	}

	@Override
	public void addOnFavouriteChangeListener(OnFavouriteChangeListener listener) {
		// Registering the same listener twice leaves it registered once.
		if( !favouriteChangeListeners.contains(listener) ) {
			favouriteChangeListeners.add(listener);
		}
	}

	@Override
	public void removeOnFavouriteChangeListener(OnFavouriteChangeListener listener) {
		favouriteChangeListeners.remove(listener);
	}

	public Context getContext() {
		return context;
	}
}
