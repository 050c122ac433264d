/*
 * Storage contract for favourites, read and replaced as one whole list.
 */
package nz.ac.alrirex.isdb.core.api.user;

import java.util.List;

import nz.ac.alrirex.isdb.core.model.ContentItem;

public interface UserDataManager {

	List<ContentItem> listFavouriteContentItems();
	void putFavouriteContentItems(List<ContentItem> items);

}
