/* Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents): app event logging.
 * Here the activate-app event is written to the log, tag "AppEvents", level INFO, as
 * "fb_mobile_activate_app <package> application id <id>". */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;

/**
 * Logs app events.
 */
public final class AppEventsLogger {

    static final String TAG = "AppEvents";
    static final String EVENT_ACTIVATE_APP = "fb_mobile_activate_app";

    private AppEventsLogger() {
    }

    /**
     * Logs that the application was activated, initialising the SDK first if needed (the SDK
     * initialises itself at start-up).
     */
    public static void activateApp(Application application) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(application);
        }
        Log.i(TAG, EVENT_ACTIVATE_APP + " " + application.getPackageName()
                + " application id " + FacebookSdk.getApplicationId());
    }
}
