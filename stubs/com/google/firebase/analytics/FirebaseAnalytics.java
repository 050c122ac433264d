/* Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): the analytics
 * service. Here each event is written to the log, tag "Analytics", level INFO, as
 * "Firebase event view_item {item_category=..., item_name=...}" (parameters sorted by name). */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Logs events and the current screen, one instance per process.
 */
public final class FirebaseAnalytics {

    static final String TAG = "Analytics";

    private static FirebaseAnalytics instance;

    /**
     * Event names.
     */
    public static class Event {
        public static final String VIEW_ITEM = "view_item";
        static final String SCREEN_VIEW = "screen_view";
    }

    /**
     * Event parameter names.
     */
    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
        static final String SCREEN_NAME = "screen_name";
        static final String SCREEN_CLASS = "screen_class";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs an event with its parameters (which may be null).
     */
    public void logEvent(String name, Bundle params) {
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        Log.i(TAG, "Firebase event " + name + " " + sorted);
    }

    /**
     * Logs a screen view of the activity, named screenName, of class screenClassOverride or else
     * the activity's class name.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_NAME, screenName);
        params.putString(Param.SCREEN_CLASS, screenClassOverride != null
                ? screenClassOverride : activity.getClass().getSimpleName());
        logEvent(Event.SCREEN_VIEW, params);
    }
}
