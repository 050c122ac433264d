/*
 * Shows POI groups as a grid of portrait images. When a group is set, it hands loading to the
 * parent list activity, which fills the same holder with that group's items. updateContentItems
 * makes this choice each time the content is loaded.
 */
package nz.ac.alrirex.isdb.core.app;

import java.util.Date;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.design.ContentItemDecorator;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

/**
 * This activity provides a view for showing collections of POIs.
 */
public class CollectionActivity extends ListHierarchyActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.view_collections_title;
    }

    @Override
    protected NamedImageAdapter createImageAdapter() {
        NamedImageAdapter imageAdapter;
        imageAdapter = new NamedImageAdapter(R.layout.item_grid, getContentItemHolder(), ImageUtils.ImageSize.DETAIL);
        imageAdapter.setDecorator(new ContentItemDecorator());
        imageAdapter.setContentItemImageUrlProvider(new NamedImageAdapter.ContentItemImageUrlProvider() {
            @Override
            public String getImageUrl(ContentItem contentItem) {
                // The portrait URL is read without a null check, so every entry in the holder is
                // expected to be non-null.
                return contentItem.getPortraitUrl();
            }
        });
        return imageAdapter;
    }

    @Override
    protected void updateContentItems(String filterKey, SortKey sortKey, Date filterDate) {
        // Without a group, the holder is emptied first. This way a repeated call replaces the list
        // of groups instead of adding a second copy.
        if (hasPoiGroup() == true) {
            super.updateContentItems(filterKey, sortKey, filterDate);
        } else {
            getContentItemHolder().clear();
            getContentItemHolder().addAll(getContentApiClient().getPoiGroups());
        }
    }

}
