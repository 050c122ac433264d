/*
 * Base activity that owns a content item holder and fills it once during creation through the
 * abstract updateContentItems. Its image adapter comes from the subclass's createImageAdapter on
 * first request. Search key, sort key and filter date all return null here, so updateContentItems
 * gets nulls unless a subclass overrides these getters.
 */
package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;

import java.util.Date;

import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;

public abstract class CollectionContentItemActivity extends ApiClientActivity implements ContentItemHolderActivity {

    private ContentItemHolder contentItemHolder;

    private NamedImageAdapter imageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder must exist before updateContentItems runs, because subclasses fill it there.
        contentItemHolder = new ContentItemHolder();

        updateContentItems();
    }

    @Override
    public ContentItemHolder getContentItemHolder() {
        return contentItemHolder;
    }

    public Date getFilterDate() {
        return null;
    }

    public SortKey getSortKey() {
        return null;
    }

    public void setSortKey(SortKey sortKey) {

    }

    public String getSearchKey() {
        return null;
    }

    protected void updateContentItems() {
        updateContentItems(getSearchKey(), getSortKey(), getFilterDate());
    }

    protected abstract void updateContentItems(String filterKey, SortKey sortKey, Date filterDate);

    protected abstract int getDefaultTitle();

    protected abstract NamedImageAdapter createImageAdapter();

    protected NamedImageAdapter getImageAdapter() {
        // The adapter is created on the first request and reused after that, so createImageAdapter
        // runs once per activity.
        if (imageAdapter == null) {
            imageAdapter = createImageAdapter();
        }

        return imageAdapter;
    }

    /**
     * The listener reads the same holder that the adapter shows, so a clicked position points at
     * the item drawn in that row.
     */
    protected CollectionContentItemClickListener createContentItemClickListener() {
        return new CollectionContentItemClickListener(this, getContentItemHolder());
    }

    protected void notifyDataSetChanged() {
    }
}
