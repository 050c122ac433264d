package nz.ac.alrirex.isdb.core;

public final class Constants {
    /*
     * Define a request code to send to Google Play services This code is returned in
     * Activity.onActivityResult
     */
    public final static int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    public final static long GEOFENCE_EXPIRATION_IN_HOURS = 12;
    /**
     * 12 h × 60 × 60 × 1000 = 43,200,000 ms. The arithmetic is done in long because the hours
     * constant is long.
     */
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS =
            GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000;
    public final static String CURRENT_CONTENT_ITEM = "CurrentPoi";
    public final static String CURRENT_POI_GROUP = "CurrentPoiGroup";
    /**
     * Same value as AppConfig.TAG.
     */
    public final static String CORE_TAG = "TippleCore";

    public final static String CURRENT_FILTER = "CurrentFilter";

    private Constants () {
    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

}
