/* Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): the outcome
 * of connecting a GoogleApiClient, with an optional PendingIntent that resolves a failure. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * The result of a connection attempt: an error code, and for a resolvable error the PendingIntent
 * of the activity that resolves it.
 */
public final class ConnectionResult {

    /** The connection succeeded. */
    public static final int SUCCESS = 0;
    /** The service the client needs is missing on this device. */
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    /**
     * @param resolution the activity that resolves the error, or null when it cannot be resolved
     */
    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return errorCode != SUCCESS && resolution != null;
    }

    /**
     * Starts the resolution activity; its result comes back to the activity's onActivityResult
     * with the given request code. Does nothing when there is no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + ", resolution=" + resolution + "}";
    }
}
