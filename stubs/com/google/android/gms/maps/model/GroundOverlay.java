/* Stand-in for Google Play services' GroundOverlay (com.google.android.gms.maps.model): an image
 * drawn on the ground by Play services' map renderer on a device; here it keeps its settings. */
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * An image laid on the ground of a map, made by GoogleMap.addGroundOverlay.
 */
public final class GroundOverlay {

    private final Collection<GroundOverlay> owner;
    private final LatLngBounds bounds;
    private boolean visible;

    /**
     * @param owner the map's ground overlays, which this one leaves on {@link #remove()}
     * @throws IllegalArgumentException when the options have no image or no position
     */
    public GroundOverlay(Collection<GroundOverlay> owner, GroundOverlayOptions options) {
        if (options.getImage() == null || options.getBounds() == null) {
            throw new IllegalArgumentException("a ground overlay needs an image and a position");
        }
        this.owner = owner;
        this.bounds = options.getBounds();
        this.visible = options.isVisible();
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
