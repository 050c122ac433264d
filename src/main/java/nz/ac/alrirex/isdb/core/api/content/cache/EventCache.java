/*
 * Cache of events filled on first use from the loader, including the category group the loader
 * sets on each event.
 */
package nz.ac.alrirex.isdb.core.api.content.cache;

import nz.ac.alrirex.isdb.core.api.content.ContentItemLoader;
import nz.ac.alrirex.isdb.core.model.Event;

public class EventCache extends ContentItemCache<Event> {

	public EventCache(ContentItemLoader loader) {
		super(loader);
	}

	@Override
	protected void loadData() {
		items.addAll(loader.listEvents());
	}
}
