/* Stand-in for Google Play services' BitmapDescriptorFactory (com.google.android.gms.maps.model):
 * makes images for Play services' map renderer on a device; here each keeps what it came from. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes the images markers are drawn with.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
