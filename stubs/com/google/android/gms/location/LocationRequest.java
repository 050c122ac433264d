/* Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): the rate
 * and accuracy of the location updates a FusedLocationProviderApi request asks for. */
package com.google.android.gms.location;

/**
 * How often, and how accurately, location updates are wanted.
 */
public final class LocationRequest {

    /** The most accurate fixes: served by the GPS provider. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** Default priority, block-level accuracy: served by the network provider. */
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 60 * 60 * 1000;
    private long fastestInterval = interval / 6;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    /**
     * @param millis the wanted time between updates
     */
    public LocationRequest setInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        interval = millis;
        return this;
    }

    /**
     * @param millis the shortest time between two updates this request accepts
     */
    public LocationRequest setFastestInterval(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public int getPriority() {
        return priority;
    }
}
