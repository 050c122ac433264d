/* Stand-in for Google Play services' PolygonOptions (com.google.android.gms.maps.model): the maps
 * client lives in Play services on a device, so this plain settings holder takes its place. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a polygon to add to the map: its outline points and how it is drawn. Unset, the
 * outline is 10 px wide.
 */
public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private float strokeWidth = 10f;
    private float zIndex;

    /**
     * Appends points to the outline.
     */
    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /**
     * @param width the outline width in screen pixels
     */
    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    /**
     * @param zIndex higher draws above lower
     */
    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
