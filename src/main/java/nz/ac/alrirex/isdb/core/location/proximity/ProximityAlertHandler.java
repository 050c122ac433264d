package nz.ac.alrirex.isdb.core.location.proximity;

import java.util.List;

/**
 * Receives the alerts found on each location update; an empty list means the device is in no
 * area.
 */
public interface ProximityAlertHandler {
  
  void onHandleAlert(List<ProximityAlert> proximityAlerts);

}
