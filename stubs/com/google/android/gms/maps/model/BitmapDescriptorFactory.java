/* Stand-in for Google Play services' BitmapDescriptorFactory (com.google.android.gms.maps.model):
 * makes images for Play services' map renderer on a device; here each keeps what it came from. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes the images markers and ground overlays are drawn with.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * The default marker in a colour.
     *
     * @param hue a colour hue from 0 to 360 (below 360)
     * @throws IllegalArgumentException for a hue outside that range
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0 || hue >= 360) {
            throw new IllegalArgumentException("hue must be in [0, 360): " + hue);
        }
        return new BitmapDescriptor(null, null, hue);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image, null, null);
    }

    /**
     * @param absolutePath the absolute path of an image file
     */
    public static BitmapDescriptor fromPath(String absolutePath) {
        if (absolutePath == null) {
            throw new NullPointerException("path must not be null");
        }
        return new BitmapDescriptor(null, absolutePath, null);
    }
}
