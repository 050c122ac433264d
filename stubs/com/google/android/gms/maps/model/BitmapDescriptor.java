/* Stand-in for Google Play services' BitmapDescriptor (com.google.android.gms.maps.model): an image
 * for Play services' map renderer on a device; here it keeps what it was made from. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker, made from a bitmap.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
