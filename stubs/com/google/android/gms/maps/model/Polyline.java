/* Stand-in for Google Play services' Polyline (com.google.android.gms.maps.model): a line drawn by
 * Play services' map renderer on a device; here it keeps its points and visibility. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A line on a map, made by GoogleMap.addPolyline.
 */
public final class Polyline {

    private final Collection<Polyline> owner;
    private final List<LatLng> points;
    private boolean visible;

    /**
     * @param owner the map's lines, which this line leaves on {@link #remove()}
     */
    public Polyline(Collection<Polyline> owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.visible = options.isVisible();
    }

    public void remove() {
        owner.remove(this);
    }

    /**
     * @return the points (a copy)
     */
    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
