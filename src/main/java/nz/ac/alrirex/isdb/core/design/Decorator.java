/*
 * Applies item-specific styling to a row view for one content item.
 */
package nz.ac.alrirex.isdb.core.design;

import android.view.View;

import nz.ac.alrirex.isdb.core.model.ContentItem;

public interface Decorator {
    public void decorate(View convertView, ContentItem item);
}
