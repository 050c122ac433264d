/*
 * Replaces the default item click with a popup: the clicked item's teaser, rendered from HTML,
 * becomes the sole content of the activity's overlay, which is then made visible.
 */
package nz.ac.alrirex.isdb.core.app;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.view.OverlayView;

public class OverlayCollectionContentItemClickListener extends CollectionContentItemClickListener {

    public OverlayCollectionContentItemClickListener(CollectionContentItemActivity activity, ContentItemHolder contentItemHolder) {
        super(activity, contentItemHolder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final OverlayView overlay = (OverlayView) getActivity().findViewById(R.id.overlay_layout);
        final LinearLayout overlayLayout = (LinearLayout) getActivity().findViewById(R.id.overlay_content_layout);
        // Both views must be in the activity's layout, otherwise the click does nothing. The
        // superclass click handling is never invoked here.
        if (overlay != null && overlayLayout != null) {
            ContentItem item = getContentItem(position);
            // A null or empty teaser leaves the overlay unchanged, keeping whatever it showed
            // before.
            if (item.getTeaser() != null && item.getTeaser().length() != 0) {
                TextView overlayTextView = new TextView(getActivity());
                overlayTextView.setText(Html.fromHtml(item.getTeaser()));

                overlayLayout.removeAllViews();
                overlayLayout.addView(overlayTextView);

                overlay.setVisibility(View.VISIBLE);
            }
        }
    }

}
