/* Stand-in for Google Play services' Marker (com.google.android.gms.maps.model): a marker drawn by
 * Play services' map renderer on a device; here it keeps its settings and its map. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.Collection;

/**
 * A marker on a map, made by {@link GoogleMap#addMarker(MarkerOptions)}. It keeps the settings
 * it was added with and the changes made since. Only one info window is open on a map at a time.
 */
public final class Marker {

    private final GoogleMap map;
    private final Collection<Marker> owner;
    private LatLng position;
    private final String title;
    private final String snippet;
    private boolean visible = true;

    /**
     * @param map   the map the marker is on
     * @param owner the map's markers, which this marker leaves on {@link #remove()}
     */
    public Marker(GoogleMap map, Collection<Marker> owner, MarkerOptions options) {
        this.map = map;
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    /**
     * Takes the marker off its map, closing its info window if open.
     */
    public void remove() {
        hideInfoWindow();
        owner.remove(this);
    }

    /**
     * Opens this marker's info window, closing any other on the map.
     */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.hideInfoWindow();
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
