/*
 * Lists the POIs of the selected group. When no group is set, it lists the POI groups themselves
 * instead, using icon-sized rows.
 */
package nz.ac.alrirex.isdb.openday.app;

import java.util.Date;

import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.openday.R;

public class AllLocationsActivity extends nz.ac.alrirex.isdb.core.app.AllLocationsActivity {

    @Override
    protected void updateContentItems(String limitName, SortKey sortKey, Date startingFromDate) {
        if (hasPoiGroup()) {
            super.updateContentItems(limitName, sortKey, startingFromDate);

        } else {
            // Cleared first, so the groups replace the held items rather than being appended to
            // them.
            getContentItemHolder().clear();
            getContentItemHolder().addAll(getContentApiClient().getPoiGroups());
        }
    }

    @Override
    protected NamedImageAdapter createImageAdapter() {
        // Rows use the plain list layout with icon-sized images.
        return new NamedImageAdapter(R.layout.item_list, getContentItemHolder(), ImageUtils.ImageSize.ICON);
    }
}
