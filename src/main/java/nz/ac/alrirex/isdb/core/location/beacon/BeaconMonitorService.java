/*
 * Gets the beacon manager from the application factory when constructed, and start() connects that
 * manager to the beacon service and then monitors one fixed region. getBeaconManager() returns
 * that same manager to callers.
 */
package nz.ac.alrirex.isdb.core.location.beacon;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import java.util.UUID;

import nz.ac.alrirex.isdb.core.AppConfig;

public class BeaconMonitorService {
    private BeaconManager beaconManager;


    public BeaconMonitorService() {
        beaconManager = AppConfig.getInstance().getAppFactory().getBeaconManager();
    }

    public void start() {

        // Monitoring begins only inside the ready callback, so start() returns before monitoring
        // is actually running.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                // region is defined by UUID, major and minor:
                beaconManager.startMonitoring(
                        new Region("My Beacon",
                                UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D"), 22198, 53736));
            }
        });
    }

    public BeaconManager getBeaconManager() {
        return beaconManager;
    }



}
