/* Stand-in for Google Play services' Projection (com.google.android.gms.maps): the map renderer in
 * Play services reports what is on screen on a device; here it is worked out with tile math. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * What the map view shows for one camera position, in the web-mercator tile scheme: at zoom z
 * the world is 256 * 2^z density-independent pixels square, the camera target sits at the centre
 * of the view, and the view spans its own size in those pixels. Example: at zoom 15 a 360 x 640
 * view centred on (-37.787, 175.317) spans about 0.0154 degrees of longitude and 0.0217 of
 * latitude. The view is taken to lie within one copy of the world, clear of its edges and of the
 * 180th meridian, as at the app's zoom levels. A projection does not change after it is made, so
 * it may be read from any thread.
 */
public final class Projection {

    private static final double TILE_SIZE = 256.0;

    private final CameraPosition camera;
    private final double width;
    private final double height;

    /**
     * @param width  the view's width in density-independent pixels
     * @param height the view's height in density-independent pixels
     */
    Projection(CameraPosition camera, double width, double height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double worldSize = TILE_SIZE * Math.pow(2, camera.zoom);

        double centerX = (camera.target.longitude + 180.0) / 360.0 * worldSize;
        // Mercator y, from 0 at the north edge of the world to worldSize at the south edge.
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;

        double north = latitudeAt(centerY - height / 2, worldSize);
        double south = latitudeAt(centerY + height / 2, worldSize);
        double west = (centerX - width / 2) / worldSize * 360.0 - 180.0;
        double east = (centerX + width / 2) / worldSize * 360.0 - 180.0;

        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    private static double latitudeAt(double y, double worldSize) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
    }
}
