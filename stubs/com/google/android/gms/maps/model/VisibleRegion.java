/* Stand-in for Google Play services' VisibleRegion (com.google.android.gms.maps.model): the part of
 * the globe the map shows, which Play services' renderer reports on a device. */
package com.google.android.gms.maps.model;

/**
 * The part of the globe the map view shows.
 */
public final class VisibleRegion {

    /** The smallest box holding everything on screen. */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
