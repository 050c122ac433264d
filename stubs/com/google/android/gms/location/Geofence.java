/* Stand-in for Google Play services' Geofence (com.google.android.gms.location): a circular region
 * whose entry or exit GeofencingApi reports. */
package com.google.android.gms.location;

/**
 * A circle around a point, named by its request id, with the transitions to report and how long it
 * lasts after registration.
 */
public final class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    final String requestId;
    final int transitionTypes;
    final double latitude;
    final double longitude;
    final float radius;
    /** Milliseconds from registration; negative for a fence that never expires. */
    final long expirationDuration;

    Geofence(String requestId, int transitionTypes, double latitude, double longitude,
             float radius, long expirationDuration) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationDuration = expirationDuration;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius
                + "m transitions=" + transitionTypes + "]";
    }

    /**
     * Builds a {@link Geofence}; request id, transition types, region and expiration must all be
     * set.
     */
    public static final class Builder {
        private String requestId;
        private int transitionTypes;
        private double latitude;
        private double longitude;
        private float radius;
        private boolean regionSet;
        private Long expirationDuration;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * @param transitionTypes a bit mask of GEOFENCE_TRANSITION_ENTER and
         *                        GEOFENCE_TRANSITION_EXIT
         */
        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.regionSet = true;
            return this;
        }

        /**
         * @param durationMillis how long the fence lasts after registration; negative for ever
         */
        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        public Geofence build() {
            if (requestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if (!regionSet) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            if (radius <= 0) {
                throw new IllegalArgumentException("Invalid radius: " + radius);
            }
            if (expirationDuration == null) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            return new Geofence(requestId, transitionTypes, latitude, longitude, radius,
                    expirationDuration);
        }
    }
}
