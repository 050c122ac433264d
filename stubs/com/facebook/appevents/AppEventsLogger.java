/* Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents): app event logging.
 * Here the activate-app event is written to the log, tag "AppEvents". */
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * Logs app events.
 */
public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * Logs that the application was activated.
     */
    public static void activateApp(Application application) {
        Log.i("AppEvents", "fb_mobile_activate_app " + application.getPackageName());
    }
}
