/*
 * For Event items, tints the row's name view with the light color of the event's category and sets
 * the icon from that category's icon entry. Either view may be absent from the row, and an icon id
 * of 0 leaves the existing image in place.
 */
package nz.ac.alrirex.isdb.core.design;

import android.view.View;
import android.widget.ImageView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;

public class EventItemDecorator extends ColorIconDecorator {
    @Override
    public void decorate(View convertView, ContentItem contentItem) {
        if (contentItem instanceof Event) {
            Event event = (Event) contentItem;
            View name = convertView.findViewById(R.id.name);
            if (name != null) {
                name.setBackgroundColor(colorProvider.getColorLight(event));
            }
            ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_icon);
            if (imageIcon != null) {
                int iconImageId = iconProvider.getIcon(event);
                if (iconImageId != 0) {
                    imageIcon.setImageResource(iconImageId);
                }
            }
        }
    }
}
