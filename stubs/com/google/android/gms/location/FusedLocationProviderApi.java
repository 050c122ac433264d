/* Stand-in for Google Play services' FusedLocationProviderApi (com.google.android.gms.location):
 * the fused location provider. Here the fixes come from Android's LocationManager: the GPS provider
 * for PRIORITY_HIGH_ACCURACY, the network provider otherwise, delivered on the main looper. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the device's location fixes to a {@link LocationListener} until its updates are removed.
 * On Android 12 and later the request's interval and fastest interval both reach the
 * LocationManager (which drops fixes arriving sooner than the fastest interval after the last one
 * delivered); before that the fastest interval is the minimum time between updates.
 */
public final class FusedLocationProviderApi {

    /** The platform listener and its LocationManager for each registered listener. */
    private final Map<LocationListener, Registration> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Starts delivering fixes to the listener on the main looper. A listener already registered
     * gets the new request instead of its old one.
     *
     * @throws SecurityException without the location permission
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        removeLocationUpdates(client, listener);

        LocationManager locationManager = (LocationManager) client.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            android.location.LocationRequest platformRequest =
                    new android.location.LocationRequest.Builder(request.getInterval())
                            .setMinUpdateIntervalMillis(request.getFastestInterval())
                            .build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            locationManager.requestLocationUpdates(provider, platformRequest, mainHandler::post,
                    platformListener);
        } else {
            locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f,
                    platformListener, Looper.getMainLooper());
        }
        registrations.put(listener, new Registration(locationManager, platformListener));
    }

    /**
     * Stops delivering fixes to the listener; does nothing for a listener that is not registered.
     */
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Registration registration = registrations.remove(listener);
        if (registration != null) {
            registration.locationManager.removeUpdates(registration.platformListener);
        }
    }

    private static final class Registration {
        final LocationManager locationManager;
        final android.location.LocationListener platformListener;

        Registration(LocationManager locationManager,
                     android.location.LocationListener platformListener) {
            this.locationManager = locationManager;
            this.platformListener = platformListener;
        }
    }
}
