/*
 * Base for activities that browse a tree of PoiGroups. onInit reads the current group from a
 * serializable stored under CURRENT_POI_GROUP. That group picks the title, marks the top level
 * when it is absent, and scopes which POIs are loaded into the item holder.
 */
package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;

import java.util.Date;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

/**
 * This class describes an activity that has a PoiGroup hierarchy.
 */
public abstract class PoiGroupHierarchyActivity extends CollectionContentItemActivity {

	/**
	 * Null means the top level of the hierarchy.
	 */
	protected PoiGroup poiGroup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The group must already be set when this runs, as onInit does, or the default title is
		// shown.
		if (hasPoiGroup()) {
			setTitle(getPoiGroup().getName());
		} else {
			setTitle(getDefaultTitle());
		}
	}

	@Override
    protected void onInit() {
        super.onInit();

        // A group set earlier through setPoiGroup is kept rather than overwritten.
        if (!hasPoiGroup()) {
            poiGroup = (PoiGroup) getSerializable(Constants.CURRENT_POI_GROUP);
        }
    }

	@Override
    protected void updateContentItems(String keyword, SortKey sortKey, Date startDate) {
        // Populate with new content
        getContentItemHolder().clear();
        getContentItemHolder().addAll(getContentApiClient().getPois(getPoiGroup(), keyword, sortKey));

        // Notify the change in dataset
        notifyDataSetChanged();
    }

    @Override
	protected boolean isTopLevelActivity() {
		return !hasPoiGroup();
	}

	/* Getters and setters */

	public PoiGroup getPoiGroup() {
		return poiGroup;
	}

	protected void setPoiGroup(PoiGroup poiGroup) {
		this.poiGroup = poiGroup;
	}

	public boolean hasPoiGroup() {
		return poiGroup != null;
	}

}
