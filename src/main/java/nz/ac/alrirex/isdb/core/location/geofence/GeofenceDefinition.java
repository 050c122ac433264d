/*
 * Contract for anything that can produce a Play services Geofence.
 */
package nz.ac.alrirex.isdb.core.location.geofence;

import com.google.android.gms.location.Geofence;

public interface GeofenceDefinition {

    Geofence toGeofence();

}
