/*
 * Colors the name view of a list row with the light shade of a category: a PoiGroup uses its own,
 * a Poi uses its category's. Other content items, and rows without a name view, are left as they
 * are.
 */
package nz.ac.alrirex.isdb.core.design;

import android.view.View;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

public class ContentItemDecorator extends ColorIconDecorator {

    @Override
    public void decorate(View convertView, ContentItem contentItem) {
        if (contentItem instanceof Poi) {
            Poi location = (Poi) contentItem;
            decoratePoi(convertView, location);
        } else if (contentItem instanceof PoiGroup) {
            decoratePoiGroup(convertView, (PoiGroup) contentItem);
        }
    }

    protected void decoratePoiGroup(View convertView, PoiGroup group) {
        View name = convertView.findViewById(R.id.name);
        if (name != null) {
            name.setBackgroundColor(colorProvider.getColorLight(group));
        }
    }

    protected void decoratePoi(View convertView, Poi location) {
        PoiGroup category = location.getCategory();
        // Delegating makes a Poi row look the same as the row of its category.
        decoratePoiGroup(convertView, category);
    }

}
