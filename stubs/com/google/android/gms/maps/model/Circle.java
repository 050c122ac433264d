/* Stand-in for Google Play services' Circle (com.google.android.gms.maps.model): a circle drawn by
 * Play services' map renderer on a device; here it keeps its shape, colours and visibility. */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.Collection;

/**
 * A circle on a map, made by GoogleMap.addCircle. Colours are ARGB ints.
 */
public final class Circle {

    private final Collection<Circle> owner;
    private final LatLng center;
    private final double radius;
    private final float strokeWidth;
    private final float zIndex;
    private int strokeColor = Color.BLACK;
    private int fillColor = Color.TRANSPARENT;
    private boolean visible = true;

    /**
     * @param owner the map's circles, which this circle leaves on {@link #remove()}
     */
    public Circle(Collection<Circle> owner, CircleOptions options) {
        this.owner = owner;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeWidth = options.getStrokeWidth();
        this.zIndex = options.getZIndex();
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getCenter() {
        return center;
    }

    /**
     * @return the radius in metres
     */
    public double getRadius() {
        return radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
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
