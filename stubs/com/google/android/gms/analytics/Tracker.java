/* Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): sends hits to the
 * analytics service. Here each hit is written to the log, tag "Analytics", level INFO, as
 * "GA hit {&cd=Screen, &t=screenview, &tid=UA-XXXX-Y}" (parameters sorted by name). */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sends hits for one tracking id. Parameters set on the tracker (the screen name) go with every
 * later hit, under their Measurement Protocol names.
 */
public final class Tracker {

    static final String TAG = "Analytics";

    private final Map<String, String> parameters = new TreeMap<>();

    Tracker(String trackingId) {
        parameters.put("&tid", trackingId);
    }

    /**
     * Sets the screen name sent with this tracker's following hits.
     */
    public void setScreenName(String screenName) {
        parameters.put("&cd", screenName);
    }

    /**
     * Sends a hit made by {@link HitBuilders}: the hit's parameters over the tracker's.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> merged = new TreeMap<>(parameters);
        merged.putAll(hit);
        Log.i(TAG, "GA hit " + merged);
    }
}
