/* Stand-in for Google Play services' Polygon (com.google.android.gms.maps.model): a polygon drawn by
 * Play services' map renderer on a device; here it keeps its shape, colours and visibility. */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon on a map, made by GoogleMap.addPolygon. Colours are ARGB ints.
 */
public final class Polygon {

    private final List<LatLng> points;
    private int strokeColor = Color.BLACK;
    private int fillColor = Color.TRANSPARENT;
    private boolean visible = true;

    public Polygon(PolygonOptions options) {
        this.points = new ArrayList<LatLng>(options.getPoints());
    }

    /**
     * @return the outline points (a copy)
     */
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    /**
     * @return false: the edges are straight lines on the map, not great circles
     */
    public boolean isGeodesic() {
        return false;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
