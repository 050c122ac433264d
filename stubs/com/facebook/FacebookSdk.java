/* Stand-in for the Facebook SDK's FacebookSdk (com.facebook): initialisation of the SDK, which
 * keeps the application context and reads the Facebook application id from the manifest's
 * meta-data "com.facebook.sdk.ApplicationId" (null when there is none). */
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Initialises the SDK once per application.
 */
public final class FacebookSdk {

    static final String TAG = "FacebookSdk";
    static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static Context applicationContext;
    private static String applicationId;

    private FacebookSdk() {
    }

    /**
     * Initialises the SDK for the context's application; again for the same application it does
     * nothing.
     */
    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext == context.getApplicationContext()) {
            return;
        }
        applicationContext = context.getApplicationContext();
        applicationId = null;
        try {
            ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(
                    applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object id = info.metaData.get(APPLICATION_ID_PROPERTY);
                applicationId = id != null ? id.toString() : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "No package info for " + applicationContext.getPackageName(), e);
        }
        Log.i(TAG, "Initialized for " + applicationContext.getPackageName()
                + ", application id " + applicationId);
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    /**
     * @return the Facebook application id from the manifest, or null
     */
    public static synchronized String getApplicationId() {
        return applicationId;
    }
}
