/*
 * Opens a detail screen for a clicked entry, which it finds by position in the content item holder
 * shared with the activity. Events open the event detail screen. POIs and image-to-POI entries
 * open the POI detail screen. The item, or the image's POI, is passed as the current content item
 * extra.
 */
package nz.ac.alrirex.isdb.core.app;

import android.view.View;
import android.widget.AdapterView;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public class CollectionContentItemClickListener implements AdapterView.OnItemClickListener {

    private CollectionContentItemActivity activity;

    private ContentItemHolder contentItemHolder;

    public CollectionContentItemClickListener(CollectionContentItemActivity activity, ContentItemHolder contentItemHolder) {
        this.activity = activity;
        this.contentItemHolder = contentItemHolder;
    }

    public CollectionContentItemActivity getActivity() {
        return activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the holder index. This only works if the holder
        // lists items in the same order as the adapter shows them.
        ContentItem contentItem = getContentItemHolder().get(position);
        // An item that matches none of the three checked types opens nothing.
        if (contentItem instanceof Event) {
            // show event detail
            ActivityUtils.startActivity(getActivity(), EventDetailActivity.class, Constants.CURRENT_CONTENT_ITEM, contentItem);
        } else if (contentItem instanceof Poi) {
            // show poi detail
            ActivityUtils.startActivity(getActivity(), DetailActivity.class, Constants.CURRENT_CONTENT_ITEM, contentItem);
        } else if (contentItem instanceof ImageTilesActivity.ImageToPoi) {
            // show poi detail for images
            ActivityUtils.startActivity(getActivity(), DetailActivity.class, Constants.CURRENT_CONTENT_ITEM, ((ImageTilesActivity.ImageToPoi) contentItem).getPoi());
        }
    }

    public ContentItemHolder getContentItemHolder() {
        return contentItemHolder;
    }

    /**
     * Uses the same position-to-index mapping as onItemClick.
     */
    public ContentItem getContentItem(int position) {
        return getContentItemHolder().get(position);
    }


}
