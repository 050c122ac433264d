/* Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): the
 * connection to Play services. Here the services it gives access to run in the app itself, so
 * connecting checks their availability and reports the outcome to the callbacks from the main
 * looper, as the real client does once its service is bound. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the services added with {@link Builder#addApi}. {@link #connect()} returns at once;
 * the callbacks run on the main looper afterwards (under Robolectric, when the main looper idles).
 */
public final class GoogleApiClient {

    /**
     * Called when the client has connected or lost its connection.
     */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Called when a connection attempt fails.
     */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    private final Runnable completeConnection = new Runnable() {
        @Override
        public void run() {
            if (state != CONNECTING) {
                return;
            }
            int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (availability == ConnectionResult.SUCCESS) {
                state = CONNECTED;
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            } else {
                state = DISCONNECTED;
                ConnectionResult result = new ConnectionResult(availability);
                for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                    listener.onConnectionFailed(result);
                }
            }
        }
    };

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        this.failedListeners = new ArrayList<>(builder.failedListeners);
    }

    /**
     * Starts connecting. The outcome reaches the callbacks from the main looper; a second call
     * while connecting or connected does nothing.
     */
    public void connect() {
        if (state == DISCONNECTED) {
            state = CONNECTING;
            mainHandler.post(completeConnection);
        }
    }

    /**
     * Closes the connection; a connection still pending is abandoned without callbacks.
     */
    public void disconnect() {
        mainHandler.removeCallbacks(completeConnection);
        state = DISCONNECTED;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds a {@link GoogleApiClient}.
     */
    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The services run in the app here, so every API is at hand.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
