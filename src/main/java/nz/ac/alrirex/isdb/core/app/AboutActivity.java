package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;

import java.util.List;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.location.beacon.BeaconMonitorService;

/**
 * This activity shows some information about the app and the developers
 */
public class AboutActivity extends DrawerActivity {

    BeaconMonitorService beaconMonitorService;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener only shows a toast when a region is entered or left. Monitoring starts
        // once the listener is set.
        beaconMonitorService = new BeaconMonitorService();
        // Toasts use the activity as their context, so they only make sense while this activity is
        // alive.
        beaconMonitorService.getBeaconManager().setMonitoringListener(new BeaconManager.MonitoringListener() {
            @Override
            public void onEnteredRegion(Region region, List<Beacon> beacons) {
                Log.d("Beacon", "onEnteredRegion: Beacon");
                Toast.makeText(AboutActivity.this, "Beacon found", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onExitedRegion(Region region) {
                Log.d("Beacon", "onExitedRegion: Beacon");
                Toast.makeText(AboutActivity.this, "Beacon left behind", Toast.LENGTH_LONG).show();
            }
        });
        beaconMonitorService.start();
    }
}
