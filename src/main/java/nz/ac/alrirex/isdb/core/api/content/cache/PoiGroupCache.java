/*
 * Cache of POI groups filled on first use, with lookup by exact, case-sensitive name.
 */
package nz.ac.alrirex.isdb.core.api.content.cache;

import android.support.annotation.Nullable;

import nz.ac.alrirex.isdb.core.api.content.ContentItemLoader;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

public class PoiGroupCache extends ContentItemCache<PoiGroup> {

	public PoiGroupCache(ContentItemLoader loader) {
		super(loader);
	}

	@Nullable
	public PoiGroup getByName(String name) {
		// A null name or no match gives null; if names repeat, the first group in load order wins.
		if( name != null ) {
			for (PoiGroup group : getItems()) {
				if (name.equals(group.getName())) return group;
			}
		}
		return null;
	}

	@Override
	protected void loadData() {
		items.addAll(loader.listPoiGroups());
	}
}
