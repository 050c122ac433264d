/* Stand-in for Google Play services' LatLng (com.google.android.gms.maps.model): the maps client
 * lives in Play services on a device, so this plain value class takes its place here. */
package com.google.android.gms.maps.model;

/**
 * A point on the globe in degrees. The latitude is clamped to [-90, 90] and a longitude outside
 * [-180, 180] is wrapped into it, so 190 becomes -170.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (longitude < -180.0 || longitude > 180.0) {
            longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
