/*
 * Picks display colors for map locations from integer array resources, in a normal and a light
 * shade. Tour points take their tour's color, events and plain Pois take their category's color,
 * and tours and categories index separate arrays by their own id. Every public overload ends in
 * get, which chooses the array through getColorArray and reads the entry at that id.
 */
package nz.ac.alrirex.isdb.core.design;

import android.content.Context;
import android.content.res.Resources;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.MapLocation;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.core.model.TourPoint;

public class ColorProvider {

    Resources resources;

    public ColorProvider(Context context) {
        resources = context.getResources();
    }

    /**
     * The order of the instanceof checks decides which overload runs when a location matches more
     * than one type; a location of none of these types, or null, returns 0.
     */
    public int getColor(MapLocation location) {
        if (location instanceof TourPoint) {
            return getColor((TourPoint) location);
        } else if (location instanceof Event) {
            return getColor((Event) location);
        } else if (location instanceof Poi) {
            return getColor(((Poi) location).getCategory());
        } else {
            return 0;
        }
    }

    /**
     * Same dispatch as getColor, but every branch ends in a light-shade array; unmatched locations
     * and null also return 0.
     */
    public int getColorLight(MapLocation location) {
        if (location instanceof TourPoint) {
            return getColorLight((TourPoint) location);
        } else if (location instanceof Event) {
            return getColorLight((Event) location);
        } else if (location instanceof Poi) {
            return getColorLight(((Poi) location).getCategory());
        } else {
            return 0;
        }    
    }

    public int getColor(TourPoint tourPoint) {
        Tour tour = tourPoint.getTour();
        return getColor(tour);
    }

    public int getColorLight(TourPoint tourPoint) {
        Tour tour = tourPoint.getTour();
        return getColorLight(tour);
    }

    public int getColor(Event event) {
        PoiGroup category = event.getCategory();
        return getColor(category);
    }

    public int getColorLight(Event event) {
        PoiGroup category = event.getCategory();
        return getColorLight(category);
    }

    /**
     * The category id is used directly as the array index, so id 0 reads the first color, unlike
     * IconProvider, which subtracts one from the id.
     */
    public int getColor(PoiGroup category) {
        return get(ItemType.POI, Intensity.NORMAL, category.getId());
    }

    public int getColorLight(PoiGroup category) {
        return get(ItemType.POI, Intensity.LIGHT, category.getId());
    }

    /**
     * Tours use their own color arrays, so a tour and a category with the same id can get
     * different colors.
     */
    public int getColor(Tour tour) {
        return get(ItemType.TOUR, Intensity.NORMAL, tour.getId());
    }

    public int getColorLight(Tour tour) {
        return get(ItemType.TOUR, Intensity.LIGHT, tour.getId());
    }

    /**
     * The array is loaded from resources on every call. Only the upper bound is checked: with a
     * five-color array, id 7 gives colors[0] and id 3 gives colors[3].
     */
    protected int get(ItemType itemType, Intensity intensity, int pos) {
        int[] colors = resources.getIntArray(getColorArray(itemType, intensity));
        int colorValue;
        // Positions past the end of the array fall back to the first color
        if (pos >= colors.length) {
            colorValue = colors[0];
        } else {
            colorValue = colors[pos];
        }
        return colorValue;
    }

    /**
     * POI selects the category arrays and TOUR the tour arrays; any intensity other than NORMAL
     * selects the light array of the pair.
     */
    protected int getColorArray(ItemType itemType, Intensity intensity) {
        int arrayId = 0;
        switch (itemType) {
            case POI:
                arrayId = intensity == Intensity.NORMAL ? R.array.category_colors : R.array.category_colors_light;
                break;
            case TOUR:
                arrayId = intensity == Intensity.NORMAL ? R.array.tour_colors : R.array.tour_colors_light;
                break;
        }
        return arrayId;
    }

    protected enum ItemType {
        POI, TOUR
    }

    protected enum Intensity {
        NORMAL, LIGHT
    }
}
