/*
 * Clickable text span that opens LinkTargetMapActivity with its list of content items; a null list
 * makes a tap do nothing.
 */
package nz.ac.alrirex.isdb.core.view;

import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.app.LinkTargetMapActivity;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public class MapLocationSpan extends ClickableSpan {
    List<ContentItem> contentItems;

    public MapLocationSpan(List<ContentItem> contentItems) {
        this.contentItems = contentItems;
    }

    @Override
    public void onClick(View widget) {
        if (contentItems != null) {
            // The list is copied into a new ArrayList at tap time and passed under the
            // CURRENT_CONTENT_ITEM key.
            ActivityUtils.startActivity(widget.getContext(), LinkTargetMapActivity.class, Constants.CURRENT_CONTENT_ITEM, new ArrayList<ContentItem>(contentItems));
        }
    }
}
