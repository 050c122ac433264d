/*
 * Hosts the campus map, where a MapHolder draws the map items and a media panel plays the content
 * of tapped markers. An optional action panel and an optional LocationMonitor that feeds proximity
 * alerts are added depending on the map features the app factory supplies. onCreate builds these
 * pieces in a fixed order. The lifecycle methods then start, stop and release the monitor and the
 * media player, and onConnected starts location updates once the client connects.
 */
package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.location.map.MapActionAdapter;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.location.map.MapItem;
import nz.ac.alrirex.isdb.core.location.map.MapItemDecorator;
import nz.ac.alrirex.isdb.core.location.map.ProximityAlertManager;
import nz.ac.alrirex.isdb.core.location.proximity.LocationMonitor;
import nz.ac.alrirex.isdb.core.media.ContentItemMediaPlayer;
import nz.ac.alrirex.isdb.core.media.DetailViewMediaPanel;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.view.AdapterLinearLayout;
import nz.ac.alrirex.isdb.core.view.OverlayView;

/**
 * Activity which displays the campus map. It includes the
 * ability to navigate to information rich POIs and to utilise GPS
 * to provide additional interactive features such as proximity
 * alerts.
 */
public class MapActivity extends PoiGroupHierarchyActivity implements GoogleApiClient.ConnectionCallbacks {

    /**
     * Created in setupLocationMonitor only when hasNotMapFeature does not report LOCATION_MONITOR;
     * otherwise it stays null.
     */
    private LocationMonitor locationMonitor;

    /**
     * Created lazily by getMapHolder; setupLocationMonitor, onStop and onConnected read this field
     * directly and rely on that call having happened first.
     */
    private MapHolder mapHolder;

    private ContentItemMediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Features must be added first because setupActionPanel and setupLocationMonitor test
        // them. The media player is built before the location monitor because the
        // ProximityAlertManager receives it.
        configureMapFeatures();
        setupActionPanel();
        setupMediaPlayer();
        setupLocationMonitor();
        setupOverlay();

        getMapHolder().addOnMarkerAreaClickListener(new OnMarkerAreaClickListener() {
            // The click is always consumed, even when the map item holds no ContentItem and
            // nothing is shown.
            @Override
            public boolean onClick(MapItem mapItem) {
                ContentItem item = mapItem.getLocation(ContentItem.class);
                if (item != null) {
                    mediaPlayer.setContentItem(item);
                    mediaPlayer.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    protected void setupMapIfNeeded() {
        final MapHolder mapHolder = getMapHolder();

        // The info window listener is attached inside the callback, after the GoogleMap is ready.
        mapHolder.setupMapIfNeeded(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
             mapHolder.setOnInfoWindowClickListener(getAppFactory().getMapInfoWindowClickListener(MapActivity.this));
            }
        });
    }

    @Override
    protected void notifyDataSetChanged() {
        getMapHolder().repositionCamera();
    }

    protected void configureMapFeatures() {
        getMapHolder().addMapFeatures(getAppFactory().getMapFeatures());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.view_map_title;
    }

    @Override
    protected NamedImageAdapter createImageAdapter() {
        // The map shows no image grid, so any call to create one throws.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupMapIfNeeded();

        // onPause stopped the updates; a client that stayed connected calls onConnected no more.
        if (getMapHolder().hasMapFeature(MapHolder.MapFeature.LOCATION_MONITOR)) {
            locationMonitor.startLocationUpdates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // init runs on every start and is paired with release in onStop; the updates themselves
        // begin in onConnected or onResume.
        if (getMapHolder().hasMapFeature(MapHolder.MapFeature.LOCATION_MONITOR)) {
            locationMonitor.init();
        }
    }

    @Override
    protected void onPause() {
        // Media playback is paused whenever the activity leaves the foreground.
        mediaPlayer.pause();

        if (getMapHolder().hasMapFeature(MapHolder.MapFeature.LOCATION_MONITOR)) {
            locationMonitor.stopLocationUpdates();
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        mediaPlayer.stop();

        if (mapHolder.hasMapFeature(MapHolder.MapFeature.LOCATION_MONITOR)) {
            locationMonitor.release();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.stop();
        mediaPlayer.release();

        super.onDestroy();
    }

    /**
     * Sets up the map action panel if the configuration has the action panel enabled.
     */
    private void setupActionPanel() {
        // The panel is filled only when an adapter is supplied; a null adapter leaves the panel in
        // the layout as it is.
        if (!getMapHolder().hasNotMapFeature(MapHolder.MapFeature.SHOW_ACTION_PANEL)) {
            MapActionAdapter adapter = AppConfig.getInstance().getAppFactory().getMapActionAdapter(this);
            if (adapter != null) {
                AdapterLinearLayout actionPanel = (AdapterLinearLayout) findViewById(R.id.map_action_panel);
                actionPanel.setAdapter(adapter);
            }
        }
    }

    public void setupMediaPlayer() {
        this.mediaPlayer = new DetailViewMediaPanel(this, R.id.media_panel);
    }

    public void setupLocationMonitor() {
        // Reads the field set in onCreate by getMapHolder; calling this before
        // configureMapFeatures would dereference null.
        if (!mapHolder.hasNotMapFeature(MapHolder.MapFeature.LOCATION_MONITOR)) {
            ProximityAlertManager proximityAlertManager = new ProximityAlertManager(this, mapHolder, mediaPlayer);
            proximityAlertManager.setMapDecorator(new MapItemDecorator());
            // The monitor gets the map items and the alert manager, and reports its connection
            // back to this activity through onConnected.
            locationMonitor = new LocationMonitor(this, mapHolder.getMapItems(), proximityAlertManager);
            locationMonitor.setConnectionCallback(this);
        }
    }

    public void setupOverlay() {
        OverlayView overlayLayout = (OverlayView) findViewById(R.id.overlay_layout);
        View overlayContent = getOverlayContent();
        // The overlay view is not null-checked, so the layout must contain overlay_layout. Because
        // getOverlayContent returns null by default, the overlay is hidden unless a subclass
        // supplies content.
        if (isShowOverlay() && overlayContent != null) {
            overlayLayout.addContent(overlayContent);
        } else {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decide whether or not to show the overlay
     *
     * @return true to show, otherwise false
     */
    protected boolean isShowOverlay() {
        // Subclasses override this to suppress the overlay even when content is available.
        return true;
    }

    /**
     * Create and return a view to be shown as the overlay
     *
     * @return a custom view, or null to hide the overlay
     */
    public View getOverlayContent() {
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The bundle is not read; only the feature check gates the start.
        if (mapHolder.hasMapFeature(MapHolder.MapFeature.LOCATION_MONITOR)) {
            locationMonitor.startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Creates the holder bound to the map view on the first call and returns the same instance
     * afterwards.
     */
    public MapHolder getMapHolder() {
        if (mapHolder == null) {
            mapHolder = new MapHolder(this, R.id.map);
        }
        return mapHolder;
    }

    @Override
    protected String getTrackScreenName() {
        return "CampusMap";
    }

}
