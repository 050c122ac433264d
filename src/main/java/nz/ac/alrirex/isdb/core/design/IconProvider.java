/*
 * Looks up drawable resource ids for tours and events in typed array resources, indexed by id
 * minus one, so id 1 maps to the first entry. Events use their category's id rather than their
 * own.
 */
package nz.ac.alrirex.isdb.core.design;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.Tour;

public class IconProvider {

    Resources resources;

    public IconProvider(Context context) {
        resources = context.getResources();
    }

    public int getIcon(Tour tour) {
        return get(R.array.item_tour_icons, tour.getId() - 1);
    }

    public int getIcon(Event event) {
        return get(R.array.item_event_icons, event.getCategory().getId() - 1);
    }


    /**
     * The typed array is obtained and recycled on each call; recycle comes after the read because
     * the array must not be used once released. 0 is the default when the entry holds no resource.
     */
    protected int get(int id, int pos) {
        TypedArray iconImages = this.resources.obtainTypedArray(id);
        int iconResource = iconImages.getResourceId(pos, 0);
        iconImages.recycle();
        return iconResource;
    }

}
