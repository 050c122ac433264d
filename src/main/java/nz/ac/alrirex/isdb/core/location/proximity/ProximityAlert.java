/*
 * Pairs a map item with a distance and serves as the payload passed to a ProximityAlertHandler.
 */
package nz.ac.alrirex.isdb.core.location.proximity;

import nz.ac.alrirex.isdb.core.location.map.MapItem;

public class ProximityAlert {

  float distance;
  MapItem location;
  
  public ProximityAlert() {
  }
  
  public ProximityAlert(MapItem location, float distance) {
    this.distance = distance;
    this.location = location;
  }

  public MapItem getMapItem() {
    return location;
  }

  /**
   * @param location the location to set
   */
  public void setLocation(MapItem location) {
    this.location = location;
  }

  /**
   * @return the distance
   */
  public float getDistance() {
    return distance;
  }

  /**
   * @param distance the distance to set
   */
  public void setDistance(float distance) {
    this.distance = distance;
  }
  
  
  @Override
  public boolean equals(Object obj) {
    // Two alerts are equal when their map items are equal, whatever their distances, and hashCode
    // uses the map item alone to stay consistent; for example, the same item at distance 0 and at
    // 12.5 counts as one alert in a set.
    boolean result = this == obj;
    
    if (!result && obj != null && obj instanceof ProximityAlert) {
      ProximityAlert other = (ProximityAlert) obj;
      result = location.equals(other.location);
    }
    
    return result;
  }
  
  @Override
  public int hashCode() {
    return location.hashCode();
  }
  

}
