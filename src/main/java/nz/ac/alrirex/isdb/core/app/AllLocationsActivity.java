/*
 * Shows content items from the inherited content item holder as a list, each row drawn at icon
 * size with its icon URL and standard content item decoration. The layout and the default title
 * are given to the parent class as resource ids.
 */
package nz.ac.alrirex.isdb.core.app;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.design.ContentItemDecorator;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

/**
 * This activity provides a view for showing all locations in a page.
 */
public class AllLocationsActivity extends ListHierarchyActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.view_all_locations_title;
    }

    @Override
    protected NamedImageAdapter createImageAdapter() {
        NamedImageAdapter imageAdapter;
        // The adapter is given this activity's content item holder as its data source, so the rows
        // follow whatever the parent class puts into that holder.
        imageAdapter = new NamedImageAdapter(R.layout.item_list, getContentItemHolder(), ImageUtils.ImageSize.ICON);
        imageAdapter.setDecorator(new ContentItemDecorator());
        imageAdapter.setContentItemImageUrlProvider(new NamedImageAdapter.ContentItemImageUrlProvider() {
            @Override
            public String getImageUrl(ContentItem contentItem) {
                // A null item gives a null URL instead of a NullPointerException.
                return contentItem != null ? contentItem.getIconUrl() : null;
            }
        });
        return imageAdapter;
    }
}
