/* Stand-in for Google Play services' BitmapDescriptor (com.google.android.gms.maps.model): an image
 * for Play services' map renderer on a device; here it keeps what it was made from. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker or ground overlay: a bitmap, an image file, or the default marker in a
 * hue. Exactly one of the three is set.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final String path;
    private final Float hue;

    BitmapDescriptor(Bitmap bitmap, String path, Float hue) {
        this.bitmap = bitmap;
        this.path = path;
        this.hue = hue;
    }

    /**
     * @return the bitmap this was made from, or null
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return the absolute image file path this was made from, or null
     */
    public String getPath() {
        return path;
    }

    /**
     * @return the hue (0 to 360) of a default marker, or null when this is not a default marker
     */
    public Float getHue() {
        return hue;
    }
}
