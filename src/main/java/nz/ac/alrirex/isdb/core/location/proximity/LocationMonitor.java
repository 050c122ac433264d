/*
 * Tracks the device position through the fused location provider and, on each fix, checks which of
 * the given map items contain that position, passing the matching alerts to the handler. Updates
 * use a lazily built high-accuracy request with a 5 s interval and a 2.5 s fastest interval.
 * startLocationUpdates and stopLocationUpdates do nothing while the superclass's API client is
 * disconnected, so they must be called after it connects. The receivingLocationUpdates flag keeps
 * requests and removals paired, so repeated starts register this listener only once.
 */
package nz.ac.alrirex.isdb.core.location.proximity;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import nz.ac.alrirex.isdb.core.location.LocationAware;
import nz.ac.alrirex.isdb.core.location.map.MapItem;

public class LocationMonitor extends LocationAware
                       implements LocationListener {
  
  /**
   * Milliseconds between requested updates; the fused provider may deliver fixes as often as
   * FASTEST_INTERVAL when other requests produce them sooner.
   */
  static final int INTERVAL = 5000;
  static final int FASTEST_INTERVAL = 2500;
  
  /**
   * Records whether this listener is registered, so start and stop are idempotent; it changes only
   * while the client is connected.
   */
  private boolean              receivingLocationUpdates = false;
  private LocationRequest      locationRequest          = null;
  private Location             currentLocation          = null;
  private Date                 lastUpdateTime           = null;
  private ProximityAlertHandler proximityAlertHandler   = null;
  private Collection<MapItem>  mapItems;
  
  public LocationMonitor(Activity activity, Collection<MapItem> mapItems, ProximityAlertHandler proximityAlertHandler) {
    super(activity);
    
    this.proximityAlertHandler = proximityAlertHandler;
    this.mapItems = mapItems;
  }
  
  /**
   * Starts the location updates if the API client is connected and updates are not already requested
   */
  public void startLocationUpdates() {
    // While disconnected the request is skipped and the flag stays false, so a later call after
    // connecting still registers.
    if (!getGoogleApiClient().isConnected()) {
      return;
    }
    
    if (! receivingLocationUpdates) {
      LocationServices.FusedLocationApi.requestLocationUpdates(getGoogleApiClient(), getLocationRequest(), this);
      receivingLocationUpdates = true;
    }
  }
  
  public void stopLocationUpdates() {
    if (!getGoogleApiClient().isConnected()) {
      return;
    }
    
    if (receivingLocationUpdates) {
      LocationServices.FusedLocationApi.removeLocationUpdates(getGoogleApiClient(), this);
      receivingLocationUpdates = false;
    }
  }
  
  @Override
  public void onLocationChanged(Location location) {
    currentLocation = location;
    lastUpdateTime = new Date();
    
    // Without a handler the location is still recorded, but no alerts are computed. An empty
    // list tells the handler that the device has left every area.
    if (proximityAlertHandler != null) {
      List<ProximityAlert> alerts = getProximityAlerts();
      
      proximityAlertHandler.onHandleAlert(alerts);
    }
  }
  
  /**
   * Return a list of proximity alerts in vicinity of current location
   */
  protected List<ProximityAlert> getProximityAlerts() {
    List<ProximityAlert> nearby = new ArrayList<ProximityAlert>();
    
    if (currentLocation != null) {
      final double curLat = currentLocation.getLatitude();
      final double curLng = currentLocation.getLongitude();
    
      // Each map item containing the position yields one alert with distance 0, and items outside
      // yield nothing; with no fix yet or no matching item, the list comes back empty.
      for (MapItem mapItem : mapItems) {
        LatLng latlng = new LatLng(curLat, curLng);
        
        if (mapItem.isInArea(latlng)) {
          nearby.add(new ProximityAlert(mapItem, 0));
        }
      }
    }
    
    return nearby;
  }
  
  /**
   * Create the LocationRequest
   */
  protected LocationRequest getLocationRequest() {
    // Built once and reused, so starting again after a stop re-registers with the same settings.
    if (locationRequest == null) {
      locationRequest = new LocationRequest();
      locationRequest.setInterval(INTERVAL);
      locationRequest.setFastestInterval(FASTEST_INTERVAL);
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    
    return locationRequest;
  }
  
}
