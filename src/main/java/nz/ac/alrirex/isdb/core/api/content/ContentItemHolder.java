/*
 * Mutable, ordered list of content items that backs list adapters such as NamedImageAdapter, with
 * index, iteration and id lookup.
 */
package nz.ac.alrirex.isdb.core.api.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import nz.ac.alrirex.isdb.core.model.ContentItem;

public class ContentItemHolder implements Iterable<ContentItem> {

    private List<ContentItem> items = new ArrayList<ContentItem>();

    public void add(ContentItem contentItem) {
        items.add(contentItem);
    }

    public void addAll(Collection<? extends ContentItem> contentItems) {
        this.items.addAll(contentItems);
    }

    public void clear() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Throws for an index outside 0..size-1.
     */
    public ContentItem get(int key) {
        return items.get(key);
    }

    /**
     * Returns the live backing list, so changes made through it change this holder.
     */
    public List<ContentItem> getItems() {
        return items;
    }

    @Override
    public Iterator<ContentItem> iterator() {
        return items.iterator();
    }

    public boolean remove(ContentItem object) {
        return this.items.remove(object);
    }

    /**
     * Linear scan that returns the first item with the id, or null if none matches.
     */
    public ContentItem getById(int contentItemId) {
        for (ContentItem contentItem : getItems()) {
            if (contentItemId == contentItem.getId()) {
                return contentItem;
            }
        }
        return null;
    }
}
