/*
 * Shows on a map the locations of whatever was passed as the current content item: a single
 * located item, a poi group, or a collection of these. updateContentItems reads that value and
 * flattens it into a list of content items through getContentItems. It then refills the shared
 * holder and notifies listeners.
 */
package nz.ac.alrirex.isdb.core.app;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.NamedLocation;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

/**
 * The {@link LinkTargetMapActivity} shows an interactive map with the content locations of the given {@link nz.ac.alrirex.isdb.core.model.ContentItem content items}.
 */
public class LinkTargetMapActivity extends MapActivity {

	@Override
	protected void configureMapFeatures() {
		getMapHolder().addMapFeatures(MapHolder.MapFeature.SHOW_MARKER, MapHolder.MapFeature.SHOW_CONTENT_LOCATIONS);
	}

	@Override
	protected void updateContentItems(String searchKey, SortKey sortKey, Date fromDate) {
		Serializable contentItemOrGroup = getSerializable(Constants.CURRENT_CONTENT_ITEM);
		getContentItemHolder().clear();
		getContentItemHolder().addAll(getContentItems(contentItemOrGroup));
		notifyDataSetChanged();
	}

	@NonNull
    protected List<ContentItem> getContentItems(Serializable serializable) {
		List<ContentItem> contentItems;
		// Each element of a collection is resolved on its own and the results are concatenated: a
		// named location plus a group with three pois gives four items. A nested collection
		// matches neither case and adds nothing.
		if(serializable instanceof Collection) {
			contentItems = new ArrayList<>();
			Collection serializables = (Collection)serializable;
			for(Object object : serializables) {
				contentItems.addAll(getContentItemsFromObject(object));
			}
		}
		else {
			contentItems = getContentItemsFromObject(serializable);
		}
		return contentItems;
	}

	@NonNull
	private List<ContentItem> getContentItemsFromObject(Object serializable) {
		List<ContentItem> contentItems = new ArrayList<>();
		// Named locations are added as they are, and groups are expanded through the content API;
		// any other value yields an empty list.
		if (serializable instanceof NamedLocation) {
			contentItems.add((ContentItem) serializable);
		}
		else if (serializable instanceof PoiGroup) {
			contentItems.addAll(getContentApiClient().getPois((PoiGroup) serializable, null, null));
		}
		return contentItems;
	}
}
