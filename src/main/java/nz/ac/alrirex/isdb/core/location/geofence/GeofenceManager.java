package nz.ac.alrirex.isdb.core.location.geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.location.LocationAware;

/**
 * Registers the holder's geofences with Play services while the API client is connected and
 * removes them on suspension. Transitions are delivered to GeofenceTransitionsIntentService.
 */
public class GeofenceManager extends LocationAware {
    static final String TAG = "TippleCore";

    private GeofenceDefinitionHolder geofenceDefinitions;
    private List<Geofence> geofences;
    private PendingIntent geofenceRequestIntent;


    public GeofenceManager(Activity activity,
                           GeofenceDefinitionHolder geofenceDefinitions) {
        super(activity);
        this.geofenceDefinitions = geofenceDefinitions;
    }

    /**
     * Built lazily and cached. Definitions added to the holder after the first call are not picked
     * up by this instance.
     */
    protected List<Geofence> getGeofences() {
        if (geofences == null) {
            geofences = new ArrayList<Geofence>();
            for (GeofenceDefinition definition : geofenceDefinitions) {
                geofences.add(definition.toGeofence());
            }
        }
        return geofences;
    }


    /**
     * Implementation of GoogleApiClient.ConnectionCallbacks, called when client is connected
     */
    @Override
    public void onConnected(Bundle bundle) {
        // The pending intent must exist before addGeofences, which uses it as the delivery target.
        createGeofenceTransitionPendingIntent();

        // The request builder rejects an empty list, so a holder without definitions adds none.
        if (!getGeofences().isEmpty()) {
            LocationServices.GeofencingApi.addGeofences(getGoogleApiClient(), getGeofencingRequest(), geofenceRequestIntent);
        }

        super.onConnected(bundle);
    }

    /**
     * Implementation of GoogleApiClient.ConnectionCallbacks, called when client is suspended
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // The intent is null if the client never connected, so there is nothing to remove.
        if (geofenceRequestIntent != null) {
            LocationServices.GeofencingApi.removeGeofences(getGoogleApiClient(), geofenceRequestIntent);
        }

        super.onConnectionSuspended(cause);
    }

    /**
     * Implementation of GoogleApiClient.OnConnectionFailedListener, called when client has failed connection attempt.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The request code is what the activity sees in onActivityResult for the resolution
        // attempt.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(getActivity(),
                        Constants.CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                * Thrown if Google Play services canceled the original
                * PendingIntent
                */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                Log.e(TAG, "Exception while resolving connection error.", e);
            }
        } else {
            // Get the error code
            int errorCode = connectionResult.getErrorCode();
            Log.e(TAG, "Connection to Google Play services failed with error code " + errorCode);
        }
    }

    /**
     * INITIAL_TRIGGER_ENTER means a device already inside a fence at registration gets an enter
     * transition straight away. The builder rejects an empty geofence list.
     */
    private GeofencingRequest getGeofencingRequest() {
        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(getGeofences())
                .build();

    }

    /**
     * Created once and reused, so removeGeofences gets the same intent that was registered.
     * FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for this service.
     */
    private void createGeofenceTransitionPendingIntent() {
        if (geofenceRequestIntent == null) {
            Intent intent = new Intent(getActivity(), GeofenceTransitionsIntentService.class);
            geofenceRequestIntent = PendingIntent.getService(
                    getActivity(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
    }


}
