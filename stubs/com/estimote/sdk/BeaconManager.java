/* Stand-in for the Estimote SDK's BeaconManager (com.estimote.sdk): monitoring of Bluetooth
 * beacons, a device that can't be had here. It connects, keeps the monitored regions and the
 * monitoring listener; no beacon is ever heard. */
package com.estimote.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitors regions of beacons once connected. Callbacks run on the main looper.
 */
public class BeaconManager {

    /**
     * Called once the manager is connected and monitoring can start.
     */
    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    /**
     * Told when the device enters or leaves a monitored region.
     */
    public interface MonitoringListener {
        void onEnteredRegion(Region region, List<Beacon> beacons);

        void onExitedRegion(Region region);
    }

    private final List<Region> monitored = new ArrayList<>();
    private MonitoringListener monitoringListener;

    public BeaconManager(Context context) {
    }

    /**
     * Connects; the callback runs from the main looper.
     */
    public void connect(final ServiceReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onServiceReady();
            }
        });
    }

    public void setMonitoringListener(MonitoringListener listener) {
        this.monitoringListener = listener;
    }

    public void startMonitoring(Region region) {
        monitored.add(region);
    }
}
