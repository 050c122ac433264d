/* Stand-in for Google Play services' MarkerOptions (com.google.android.gms.maps.model): the maps
 * client lives in Play services on a device, so this plain settings holder takes its place. */
package com.google.android.gms.maps.model;

/**
 * The settings of a marker to add to the map. Unset, a marker is drawn with the default icon.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /**
     * @param icon the image, or null for the default marker
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
