/* Stand-in for Google Play services' Circle (com.google.android.gms.maps.model): a circle drawn by
 * Play services' map renderer on a device; here it keeps its shape, colours and visibility. */
package com.google.android.gms.maps.model;

import android.graphics.Color;

/**
 * A circle on a map, made by GoogleMap.addCircle. Colours are ARGB ints.
 */
public final class Circle {

    private final LatLng center;
    private final double radius;
    private int strokeColor = Color.BLACK;
    private int fillColor = Color.TRANSPARENT;
    private boolean visible = true;

    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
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
