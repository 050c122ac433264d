/*
 * Cache of points of interest that, after loading, links each one to the PoiGroup from the group
 * cache whose name equals its category name.
 */
package nz.ac.alrirex.isdb.core.api.content.cache;

import nz.ac.alrirex.isdb.core.api.content.ContentItemLoader;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

public class PoiCache extends ContentItemCache<Poi> {

	PoiGroupCache poiGroupCache;

	public PoiCache(PoiGroupCache poiGroupCache, ContentItemLoader loader) {
		super(loader);
		this.poiGroupCache = poiGroupCache;
	}

	@Override
	protected void loadData() {
		items.addAll(loader.listPois());
		assignPoiGroups();
	}

	protected void assignPoiGroups() {

		for (Poi poi : items) {
			// This lookup may trigger the group cache's own first load; a POI with no matching
			// group keeps its category unchanged.
			PoiGroup group = poiGroupCache.getByName(poi.getCategoryName());
			if( group != null ) {
				poi.setCategory(group);
			}
		}
	}
}
