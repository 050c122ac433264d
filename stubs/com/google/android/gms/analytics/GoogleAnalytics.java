/* Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics): the
 * analytics service that creates trackers. Hits are written to the log (see Tracker). */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * The analytics service of the application, one per process.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * @param trackingId the property the tracker's hits are for, such as "UA-XXXX-Y"
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
