/*
 * Contract for reading and changing the user's favourite content items, for listing them by type
 * with an optional search term, sort key and date filter, and for subscribing to favourite
 * changes.
 */
package nz.ac.alrirex.isdb.core.api.user;

import java.util.Date;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.model.ContentItem;

public interface UserApiClient {

	void addFavouriteContentItem(ContentItem item);
	void removeFavouriteContentItem(ContentItem item);
	boolean isFavouriteContentItem(ContentItem item);

	<T extends ContentItem> List<T> listFavouriteContentItems(Class<T> clazz);
	<T extends ContentItem> List<T> listFavouriteContentItems(Class<T> clazz, String term, SortKey sortKey, Date filterDate);

	void addOnFavouriteChangeListener(OnFavouriteChangeListener listener);
	void removeOnFavouriteChangeListener(OnFavouriteChangeListener listener);

}
