/*
 * For Tour items, tints the row's name view with the tour's light color and shows the tour's icon,
 * found at position id minus one. Either view may be absent, and an icon id of 0 leaves the
 * current image unchanged.
 */
package nz.ac.alrirex.isdb.core.design;

import android.view.View;
import android.widget.ImageView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Tour;

public class TourDecorator extends ColorIconDecorator {

    @Override
    public void decorate(View convertView, ContentItem contentItem) {
        if (contentItem instanceof Tour) {
            Tour tour = (Tour) contentItem;
            View name = convertView.findViewById(R.id.name);
            if (name != null) {
                name.setBackgroundColor(colorProvider.getColorLight(tour));
            }
            ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon);
            if (imageIcon != null) {
                int iconImageId = iconProvider.getIcon(tour);
                if (iconImageId != 0) {
                    imageIcon.setImageResource(iconImageId);
                }
            }
        }
    }

}
