/*
 * Wraps a Google Play services API client for location services on behalf of an activity. The
 * constructor builds the client only when Play services is available. init connects the client and
 * release disconnects it, and both do nothing when no client exists. Connection callbacks from the
 * client are forwarded to one optional listener set through setConnectionCallback.
 * getGoogleApiClient returns null when Play services was missing at construction.
 */
package nz.ac.alrirex.isdb.core.location;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class LocationAware implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient googleApiClient;
    private GoogleApiClient.ConnectionCallbacks connectionCallback;

    private Activity activity;

    static final String TAG = "TippleCore";

    /**
     * The activity is assigned before the availability check because that check reads it through
     * getActivity.
     */
    public LocationAware(final Activity activity) {
        this.activity = activity;
        if (!isGooglePlayServicesAvailable()) {
            Log.e(TAG, "Google Play services unavailable.");
        } else {
            buildGoogleApiClient();
        }
    }

    /**
     * Connecting is asynchronous; the outcome arrives later through onConnected or
     * onConnectionFailed.
     */
    public void init() {
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    public void release() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Registers this object for both connection and failure callbacks and requests only the
     * location services API.
     */
    protected synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private boolean isGooglePlayServicesAvailable() {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        // If Google Play services is available
        boolean isAvailable;
        if (ConnectionResult.SUCCESS == resultCode) {
            // In debug mode, log the status
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Google Play services is available.");
            }
            isAvailable = true;
        } else {
            Log.e(TAG, "Google Play services is unavailable.");
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * Forwards only when a listener is set; a listener set after the connection completes misses
     * this call.
     */
    public void onConnected(Bundle bundle) {
        if (null != connectionCallback) {
            connectionCallback.onConnected(bundle);
        }
    }

    public void onConnectionSuspended(int i) {
        if (null != connectionCallback) {
            connectionCallback.onConnectionSuspended(i);
        }
    }

    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Replaces any previous listener; passing null stops forwarding.
     */
    public void setConnectionCallback(GoogleApiClient.ConnectionCallbacks callback) {
        this.connectionCallback = callback;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public GoogleApiClient getGoogleApiClient() {
        return this.googleApiClient;
    }

}
