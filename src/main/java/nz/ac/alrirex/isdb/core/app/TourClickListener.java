/*
 * Opens DiscoverMapActivity for every tapped item, passing the item under CURRENT_CONTENT_ITEM;
 * the superclass click handling is not run.
 */
package nz.ac.alrirex.isdb.core.app;

import android.view.View;
import android.widget.AdapterView;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public class TourClickListener extends CollectionContentItemClickListener {

    public TourClickListener(CollectionContentItemActivity activity, ContentItemHolder contentItemHolder) {
        super(activity, contentItemHolder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityUtils.startActivity(getActivity(), DiscoverMapActivity.class, Constants.CURRENT_CONTENT_ITEM, getContentItem(position));
    }
}
