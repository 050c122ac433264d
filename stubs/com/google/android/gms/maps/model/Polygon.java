/* Stand-in for Google Play services' Polygon (com.google.android.gms.maps.model): a polygon drawn by
 * Play services' map renderer on a device; here it keeps its shape, colours and visibility. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A polygon on a map, made by GoogleMap.addPolygon. Colours are ARGB ints.
 */
public final class Polygon {

    private final Collection<Polygon> owner;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private final float strokeWidth;
    private final float zIndex;
    private final boolean geodesic;
    private int strokeColor;
    private int fillColor;
    private boolean visible;

    /**
     * @param owner the map's polygons, which this polygon leaves on {@link #remove()}
     */
    public Polygon(Collection<Polygon> owner, PolygonOptions options) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.holes = new ArrayList<List<LatLng>>();
        for (List<LatLng> hole : options.getHoles()) {
            holes.add(new ArrayList<LatLng>(hole));
        }
        this.strokeWidth = options.getStrokeWidth();
        this.zIndex = options.getZIndex();
        this.geodesic = options.isGeodesic();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.visible = options.isVisible();
    }

    public void remove() {
        owner.remove(this);
    }

    /**
     * @return the outline points (a copy)
     */
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    /**
     * @return the holes, each a list of outline points (a copy)
     */
    public List<List<LatLng>> getHoles() {
        List<List<LatLng>> copy = new ArrayList<List<LatLng>>();
        for (List<LatLng> hole : holes) {
            copy.add(new ArrayList<LatLng>(hole));
        }
        return copy;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    /**
     * @return true when the edges run along great circles
     */
    public boolean isGeodesic() {
        return geodesic;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
