/*
 * Opens the detail screen for the content item behind a tapped info window. The marker's snippet
 * holds the item's numeric id, which is looked up in the map activity's content item holder.
 * Events open the event detail activity and other items open the general one, with the item passed
 * under CURRENT_CONTENT_ITEM.
 */
package nz.ac.alrirex.isdb.core.location.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.app.DetailActivity;
import nz.ac.alrirex.isdb.core.app.EventDetailActivity;
import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    private final MapActivity activity;

    public InfoWindowClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        ContentItem contentItem = getContentItem(marker);
        // If no item was found, nothing is started and the tap has no effect.
        if (contentItem != null) {

            Class activityClass = (contentItem instanceof Event)
                    ? EventDetailActivity.class
                    : DetailActivity.class;

            ActivityUtils.startActivity(activity,
                    activityClass,
                    Constants.CURRENT_CONTENT_ITEM,
                    contentItem);
        }
    }

    protected ContentItem getContentItem(Marker marker) {
        ContentItem item = null;
        try {
            // A null or non-numeric snippet throws NumberFormatException here, which is swallowed,
            // so item stays null.
            int id = Integer.valueOf(marker.getSnippet());

            if (marker.getSnippet() != null) {
                item = activity.getContentItemHolder().getById(id);
            }
        } catch (NumberFormatException ignored) {
        }

        return item;
    }
}
