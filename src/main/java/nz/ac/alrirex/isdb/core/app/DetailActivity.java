package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.DetailViewAdapter;
import nz.ac.alrirex.isdb.core.adapter.TextHeadingDetailViewAdapter;
import nz.ac.alrirex.isdb.core.app.share.ShareContentItemListener;
import nz.ac.alrirex.isdb.core.location.map.MapHolder;
import nz.ac.alrirex.isdb.core.media.SimpleMediaPanel;
import nz.ac.alrirex.isdb.core.model.Poi;

/**
 * This activity shows details for a specific POI.
 */
public class DetailActivity extends ApiClientActivity implements PoiActivity {

    /**
     * Every feature is on by default. Subclasses switch features off in configureFeatures before
     * the actions are built.
     */
    enum Feature {
        SHOW_ACTION_MAP,
        SHOW_ACTION_SHARE,
        SHOW_ACTION_AUDIO,
        SHOW_ACTION_UP

    }

    // the poi which is shown in the detail view
    private Poi poi;

    private List<Feature> features = new ArrayList<>();

    private DetailViewAdapter detailViewAdapter;

    private MapHolder mapHolder;

    private SimpleMediaPanel mediaPlayer;

    private ImageButton toggleMapButton;

    private ImageButton toggleAudioButton;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // we don't display the navigation bar at the top of the screen
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Must run before setupActions so that any features removed by a subclass are already
        // gone.
        configureFeatures();

        // Uses the same "CurrentPoi" key the click listeners use. If the extra is missing, no
        // title, adapter or actions are set up, and the media player stays null.
        poi = (Poi) getSerializable(Constants.CURRENT_CONTENT_ITEM);

        if (poi != null) {
            // display current poi
            setTitle(poi.getName());

            ScrollView scrollView = (ScrollView) findViewById(R.id.detail_layout);
            // if the content is smaller than the visible area, we fill up the scroll view
            scrollView.setFillViewport(true);

            detailViewAdapter = getDetailViewAdapter();
            detailViewAdapter.setContentItem(poi);

            // Needs detailViewAdapter already assigned, because every action button is added to
            // it.
            setupActions();
        }
    }

    /**
     * Configures th features that are used in this activity. Override to change the features.
     */
    protected void configureFeatures() {
        // Adds all values in declaration order; a subclass may call removeFeature afterwards.
        Collections.addAll(features, Feature.values());
    }

    /**
     * Returns whether this activity has the provided feature
     */
    protected boolean hasFeature(Feature feature) {
        return features.contains(feature);
    }

    /**
     * Removes a feature from this acitvity
     */
    protected void removeFeature(Feature feature) {
        // Removing a feature that is not present does nothing.
        features.remove(feature);
    }

    @NonNull
    protected DetailViewAdapter getDetailViewAdapter() {
        return new TextHeadingDetailViewAdapter(this);
    }

    /**
     * Runs on every resume. The map holder is created once and its features are reset each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // display map (if configured)
        setupMapIfNeeded();
    }

    /**
     * Pauses playback before the superclass call.
     */
    @Override
    protected void onPause() {
        // pause playback
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        super.onPause();
    }


    @Override
    protected void onStop() {
        // stop playback if leaving view
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        super.onStop();
    }


    /**
     * Stops playback before releasing, since a released player is not used again.
     */
    @Override
    protected void onDestroy() {
        // release the media player.
        if (mediaPlayer != null) {
            // stop playback if going back
            mediaPlayer.stop();

            // and release media player
            mediaPlayer.release();
        }

        super.onDestroy();
    }

    /**
     * Sets up action buttons
     */
    protected void setupActions() {

        if (hasFeature(Feature.SHOW_ACTION_UP)) {
            // up button
            ImageButton upButton = (ImageButton) findViewById(R.id.action_up);
            upButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Buttons are added to the adapter in this order: map, share, then audio.
        setupMapAction();
        setupShareAction();
        setupAudioAction();
    }

    /**
     * Configues the media player
     */
    protected void setupAudioAction() {
        // The panel is created even when the audio action is off, so the lifecycle methods always
        // find a player once a POI is shown.
        setupMediaPlayer();

        if (hasFeature(Feature.SHOW_ACTION_AUDIO)) {
            // toggle audio button
            toggleAudioButton = detailViewAdapter.addAction(R.drawable.ic_action_audio_green, new View.OnClickListener() {

                // Starts hidden to match the GONE state set in setupMediaPlayer. Each click flips
                // the panel and the icon together.
                boolean visible = false;

                @Override
                public void onClick(View v) {
                    visible = !visible;
                    mediaPlayer.setVisibility(visible == true ? View.VISIBLE : View.GONE);
                    // change images of action buttons if necessary
                    toggleAudioButton.setImageResource(visible == true ? R.drawable.ic_action_audio_gray : R.drawable.ic_action_audio_green);
                }
            });
        }
    }

    /**
     * Configures the media panel
     */
    protected void setupMediaPlayer() {
        // setup the media player
        mediaPlayer = new SimpleMediaPanel(this, R.id.media_panel);
        mediaPlayer.setContentItem(poi);
        mediaPlayer.showTitle(false);

        // hidden by default, shown via the audio action
        mediaPlayer.setVisibility(View.GONE);
    }

    /**
     * Configures the support action bar button for toggling the map
     */
    protected void setupMapAction() {
        // Relies on poi being non-null, since this is only reached from the poi branch of
        // onCreate. A POI without a location gets no map button.
        if (hasFeature(Feature.SHOW_ACTION_MAP) && poi.hasLocation()) {
            setupMapIfNeeded();

            // toggle map button
            toggleMapButton = detailViewAdapter.addAction(R.drawable.ic_action_map_green, new View.OnClickListener() {

                // Starts false, so the first click shows the map layout and switches to the gray
                // icon.
                boolean visible = false;

                @Override
                public void onClick(View v) {
                    visible = !visible;
                    ((LinearLayout) findViewById(R.id.detail_map_layout)).setVisibility(visible == true ? View.VISIBLE : View.GONE);
                    // change images of action buttons if necessary
                    toggleMapButton.setImageResource(visible == true ? R.drawable.ic_action_map_gray : R.drawable.ic_action_map_green);
                }
            });
        }
    }

    /**
     * Configures the share button
     */
    protected void setupShareAction() {
        // The share button needs both the feature and the boolean resource to be enabled.
        if (hasFeature(Feature.SHOW_ACTION_SHARE) && getResources().getBoolean(R.bool.detail_facebook)) {

            final ShareContentItemListener listener = new ShareContentItemListener(this, poi.getName(), poi.getImageUrl());

            detailViewAdapter.addAction(R.drawable.ic_action_share, listener);
            detailViewAdapter.addOnImageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The pager position indexes into the POI's image URLs, so pages must follow
                    // the same order as getImageUrls.
                    listener.setImageUrl(poi.getImageUrls().get(position));
                }
            });
        }
    }

    protected void setupMapIfNeeded() {
        if (mapHolder == null) {
            mapHolder = new MapHolder(this, R.id.detail_map);
        }

        // set up the map features
        mapHolder.removeAllMapFeatures();

        mapHolder.addMapFeatures(
                MapHolder.MapFeature.SHOW_MARKER_AREA,
                MapHolder.MapFeature.SHOW_CONTENT_LOCATIONS);

        // set it up with standard parameters
        mapHolder.setupMapIfNeeded(null);

        mapHolder.repositionCamera();
    }

    @Override
    public Poi getPoi() {
        return poi;
    }

    public Fragment getMapFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.detail_map);
    }
}
