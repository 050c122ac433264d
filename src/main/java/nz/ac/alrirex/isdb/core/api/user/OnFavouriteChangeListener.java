/*
 * Callback told of each favourite item added or removed.
 */
package nz.ac.alrirex.isdb.core.api.user;

import nz.ac.alrirex.isdb.core.model.ContentItem;

public interface OnFavouriteChangeListener {
	void onAdd(ContentItem item);
	void onRemove(ContentItem item);
}
