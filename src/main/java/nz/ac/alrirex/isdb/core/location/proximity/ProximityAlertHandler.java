package nz.ac.alrirex.isdb.core.location.proximity;

import java.util.List;

/**
 * Receives the alerts found on a location update; LocationMonitor only calls it with a non-empty
 * list.
 */
public interface ProximityAlertHandler {
  
  void onHandleAlert(List<ProximityAlert> proximityAlerts);

}
