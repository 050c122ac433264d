/*
 * Drills into nested groups: tapping a PoiGroup starts a new instance of the current activity's
 * class carrying that group under CURRENT_POI_GROUP, which its onInit then reads as the current
 * group.
 */
package nz.ac.alrirex.isdb.core.app;

import android.view.View;
import android.widget.AdapterView;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public class PoiGroupHierarchyClickListener extends CollectionContentItemClickListener {

	public PoiGroupHierarchyClickListener(PoiGroupHierarchyActivity activity, ContentItemHolder contentItemHolder) {
        super(activity, contentItemHolder);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContentItem item = getContentItem(position);

		if (item instanceof PoiGroup) {
			ActivityUtils.startActivity(getActivity(), getActivity().getClass(), Constants.CURRENT_POI_GROUP, item);
        }

		// The default handling runs for every item, PoiGroups included.
		super.onItemClick(parent, view, position, id);
    }

}
