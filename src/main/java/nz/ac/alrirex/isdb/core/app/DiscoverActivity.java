/*
 * Lists tours with icons and tour-specific decoration. It fills the inherited content item holder
 * from the content API client and handles clicks with a TourClickListener on the same holder. The
 * parent's onCreate fills the holder before the list view gets the adapter, so the list has its
 * tours when it is first bound.
 */
package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.widget.AbsListView;

import java.util.Date;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.design.TourDecorator;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

/**
 * This activity provides a view for tours.
 */
public class DiscoverActivity extends CollectionContentItemActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.lb_discovery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AbsListView listView = (AbsListView) findViewById(R.id.imageView);
        listView.setAdapter(getImageAdapter());

        // The adapter and the click listener share one holder, so a clicked position matches the
        // tour shown in that row.
        listView.setOnItemClickListener(new TourClickListener(this, getContentItemHolder()));
    }

    @Override
    protected void updateContentItems(String filterKey, SortKey sortKey, Date filterDate) {
        // All three arguments are ignored. Tours are appended without clearing the holder, unlike
        // the group list in CollectionActivity.
        getContentItemHolder().addAll(getContentApiClient().getTours());
    }

    @Override
    protected NamedImageAdapter createImageAdapter() {
        NamedImageAdapter imageAdapter;
        // we want to show tour images and text
        imageAdapter = new NamedImageAdapter(R.layout.item_list, getContentItemHolder(), ImageUtils.ImageSize.ICON);
        imageAdapter.setDecorator(new TourDecorator());
        imageAdapter.setContentItemImageUrlProvider(new NamedImageAdapter.ContentItemImageUrlProvider() {
            @Override
            public String getImageUrl(ContentItem contentItem) {
                // A null item gives a null URL; otherwise the item's icon URL is used.
                return contentItem != null ? contentItem.getIconUrl() : null;
            }
        });

        return imageAdapter;
    }
}
