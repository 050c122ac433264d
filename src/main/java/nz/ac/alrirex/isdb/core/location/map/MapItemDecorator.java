/*
 * Colours an item's drawn area from the map colour provider. The normal look uses the light colour
 * as fill and the full colour as outline, while a highlight uses the full colour for both. Both
 * entry points skip items without an area, and setColors applies the colours to the circle or
 * polygon.
 */
package nz.ac.alrirex.isdb.core.location.map;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Polygon;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.design.ColorProvider;

public class MapItemDecorator {

    /**
     * Fetched from the app factory once, at construction.
     */
    ColorProvider colorProvider;

    public MapItemDecorator() {
        this.colorProvider = AppConfig.getInstance().getAppFactory().getMapColorProvider();
    }

    public void decorate(MapItem mapItem) {
        if (mapItem.getArea() != null) {
            int fillColor = colorProvider.getColorLight(mapItem.getLocation());
            int strokeColor = colorProvider.getColor(mapItem.getLocation());
            setColors(mapItem, fillColor, strokeColor);
        }
    }

    public void highlight(MapItem mapItem) {
        if (mapItem.getArea() != null) {
            int fillColor = colorProvider.getColor(mapItem.getLocation());
            int strokeColor = colorProvider.getColor(mapItem.getLocation());
            setColors(mapItem, fillColor, strokeColor);
        }
    }

    /**
     * Throws when the item has no area or when its type is neither circle nor polygon; decorate
     * and highlight rule out the first case before calling.
     */
    protected void setColors(MapItem mapItem, int fillColor, int strokeColor) {
        if (mapItem.getArea() == null) {
            throw new IllegalArgumentException("map item does not have an area" + mapItem.getLocation().getId());
        }

        switch(mapItem.getArea().getType()) {
            case Circle:
                Circle circle = (Circle)mapItem.getArea().getGeometry();
                circle.setFillColor(fillColor);
                circle.setStrokeColor(strokeColor);
                break;
            case Polygon:
                Polygon polygon = (Polygon)mapItem.getArea().getGeometry();
                polygon.setFillColor(fillColor);
                polygon.setStrokeColor(strokeColor);
                break;

            default:
                throw new IllegalArgumentException("Cannot change colors of shapes of type " + mapItem.getArea().getType());
        }

    }
}
