package nz.ac.alrirex.isdb.openday.app;

import java.util.Date;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;

/**
 * Extension of MapActivity showing the single content item passed in the
 * "CurrentPoi" extra.
 */
public class EventMapActivity extends nz.ac.alrirex.isdb.core.app.MapActivity {

    @Override
    protected void updateContentItems(String limitName, SortKey sortKey, Date startingFromDate) {
        // Expects a serializable ContentItem under "CurrentPoi". The list holds exactly that one
        // item, and all parameters are ignored.
        ContentItem contentItem = (ContentItem) getSerializable(Constants.CURRENT_CONTENT_ITEM);
        getContentItemHolder().clear();
        getContentItemHolder().add(contentItem);
        notifyDataSetChanged();
    }

    @Override
    protected void configureMapFeatures() {
        // Clears the base features first so only the marker and content locations are enabled.
        getMapHolder().removeAllMapFeatures();
        getMapHolder().addMapFeatures(MapHolder.MapFeature.SHOW_MARKER, MapHolder.MapFeature.SHOW_CONTENT_LOCATIONS);
    }

    /**
     * Indicate this activity is not part of the default navigation.
     *
     * @return false
     */
    @Override
    protected boolean isTopLevelActivity() {
        return false;
    }
}
