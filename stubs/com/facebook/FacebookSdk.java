/* Stand-in for the Facebook SDK's FacebookSdk (com.facebook): initialisation of the SDK, which
 * here only notes it in the log. */
package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Initialises the SDK for the application.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "Initialized for " + context.getPackageName());
    }
}
