/*
 * Adds an icon to the text heading detail view. The icon view is found once in init and is
 * reloaded from the app's assets whenever the shown content item changes.
 */
package nz.ac.alrirex.isdb.openday.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import nz.ac.alrirex.isdb.core.adapter.TextHeadingDetailViewAdapter;
import nz.ac.alrirex.isdb.core.app.DetailActivity;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.openday.R;

public class IconHeadingDetailViewAdapter extends TextHeadingDetailViewAdapter {

    private ImageView iconView;

    public IconHeadingDetailViewAdapter(DetailActivity activity) {
        super(activity);
    }

    @Override
    protected void init() {
        super.init();

        // This is null when the activity layout has no heading_icon view, and onPoiChange then
        // skips the icon.
        iconView = (ImageView) getActivity().findViewById(R.id.heading_icon);
    }

    @Override
    protected void onPoiChange() {
        super.onPoiChange();

        if (iconView != null && getContentItem() != null) {
            Drawable icon = ImageUtils.getDrawableFromAsset(getContentItem().getIconUrl(), getActivity().getAssets());
            // If the asset cannot be loaded, the previously shown drawable stays.
            if (icon != null) {
                iconView.setImageDrawable(icon);
            }
        }
    }

}
