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
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible;
    private final float alpha;
    private final float anchorU;
    private final float anchorV;
    private boolean removed;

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
        this.icon = options.getIcon();
        this.visible = options.isVisible();
        this.alpha = options.getAlpha();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    /**
     * Takes the marker off its map, closing its info window if open.
     */
    public void remove() {
        hideInfoWindow();
        removed = true;
        owner.remove(this);
    }

    /**
     * Opens this marker's info window, closing any other on the map. A removed marker shows none.
     */
    public void showInfoWindow() {
        if (!removed) {
            map.showInfoWindow(this);
        }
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /**
     * @return the image, or null for the default marker
     */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + ", snippet=" + snippet + "}";
    }
}
