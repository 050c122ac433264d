/*
 * Paints a whole row background with the normal-shade color of a Poi; any other content item
 * leaves the view untouched.
 */
package nz.ac.alrirex.isdb.core.design;

import android.view.View;

import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Poi;

public class CategoryActionPanelDecorator extends ColorIconDecorator {

    @Override
    public void decorate(View convertView, ContentItem contentItem) {
        if (contentItem instanceof Poi) {
            Poi location = (Poi) contentItem;
            convertView.setBackgroundColor(colorProvider.getColor(location));
        }
    }

}
