/*
 * Gson-mapped root object of the user data file, holding the favourites list.
 */
package nz.ac.alrirex.isdb.core.api.user;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.user.model.FavouriteContentItem;

public class SimpleJsonUserData {

	private List<FavouriteContentItem> favouriteContentItems;

	@NonNull
	public List<FavouriteContentItem> getFavouriteContentItems() {
		// A null favourites field, as after parsing a file without it, reads as an immutable empty
		// list, so callers need no null check.
		return favouriteContentItems != null ? favouriteContentItems : Collections.<FavouriteContentItem>emptyList();
	}

	public void setFavouriteContentItems(List<FavouriteContentItem> favouriteContentItems) {
		this.favouriteContentItems = favouriteContentItems;
	}
}
