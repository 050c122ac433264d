/*
 * Base for lazily filled in-memory lists of content items: the first getItems call creates the
 * list and asks the subclass's loadData to fill it from the loader, and later calls return that
 * same list.
 */
package nz.ac.alrirex.isdb.core.api.content.cache;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.content.ContentItemLoader;
import nz.ac.alrirex.isdb.core.model.ContentItem;

public abstract class ContentItemCache<T extends ContentItem> {

	protected List<T> items = null;
	protected ContentItemLoader loader;

	public ContentItemCache(ContentItemLoader loader) {
		this.loader = loader;
	}

	public List<T> getItems() {
		if( items == null ) {
			// The list exists before loadData runs because subclasses add straight into items.
			items = new ArrayList<>();
			loadData();
		}
		return items;
	}

	public T getItem(Integer id) {
		T result = null;
		for( T item : getItems() ) {
			if( id == item.getId() ){
				result = item;
				break;
			}
		}
		return result;
	}

	protected abstract void loadData();
}
