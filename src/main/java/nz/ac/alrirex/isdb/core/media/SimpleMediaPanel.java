package nz.ac.alrirex.isdb.core.media;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.model.ContentItem;

/**
 * Simple UI media panel with play/pause button, stop button, and 30 seconds back button.
 *
 * Requires a custom layout containing the panel's buttons and title views.
 */
public class SimpleMediaPanel extends ContentItemMediaPlayer
        implements View.OnClickListener {
    protected final ViewGroup panelView;
    protected final TextView titleView;
    protected ApiClientActivity activity;

    /**
     * Constructor. Requires that the activity contains a parent view with the given identifier,
     * holding the media buttons and title views.
     * @param activity the activity containing the media panel
     * @param mediaPanelId the identifier of the media panel's parent view
     */
    public SimpleMediaPanel(ApiClientActivity activity, int mediaPanelId) {
        super(activity);

        this.activity = activity;

        // The activity's layout must contain a view with mediaPanelId; otherwise findViewById
        // returns null and the next line fails while looking up the title.
        this.panelView = ((ViewGroup) activity.findViewById(mediaPanelId));
        // The title and all buttons are looked up inside panelView, so ids shared with other parts
        // of the layout do not clash.
        this.titleView = ((TextView) panelView.findViewById(R.id.media_title));

        // This runs inside the constructor, so a subclass override executes before that subclass's
        // own field initialisers.
        setupMediaPlayer();
        // When playback ends, this swaps the big button back to its play icon.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlayOrPauseButton();
            }
        });
    }

    /**
     * Setup the click listeners for all media interface buttons.
     */
    protected void setupMediaPlayer() {
        getPlayButton().setOnClickListener(this);
        getStopButton().setOnClickListener(this);
        getBack30sButton().setOnClickListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        super.start();
        // After each state change the big button icon is refreshed, and the panel is shown if
        // playback is running.
        showPlayOrPauseButton();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void pause() {
        super.pause();
        showPlayOrPauseButton();
    }

    @Override
    public void stop() {
        super.stop();
        showPlayOrPauseButton();
    }

    @Override
    public void release() {
        super.release();
        showPlayOrPauseButton();
    }

    @Override
    public void setContentItem(ContentItem contentItem) {
        super.setContentItem(contentItem);
        // contentItem must be non-null; its name becomes the panel title.
        this.titleView.setText(contentItem.getName());
    }

    /**
     * Gets the listener for the actual media player for the panel's current URI/media item.
     * Text-To-Speech (TTS) files are usually generated on demand and can take a long time to
     * render, so this method returns a listener that is bound to the panel's spinner and "Play"
     * button views.
     * @param mp the media player to prepare once the file is synthesized
     */
    protected TextToSpeechManager.OnSynthesizedFileListener createOnSynthesizedFileListener(MediaPlayer mp) {
        // The spinner and play button are looked up in the whole activity, not in panelView.
        return new SpinnerOnSynthesizedFileListener(activity, mp);
    }

    /**
     * Updates the state of the largest button based on the panel's state.
     */
    protected void showPlayOrPauseButton() {
        // This only ever makes the panel visible; it never hides it when playback stops.
        if (!isVisible() && isPlaying()) {
            setVisibility(View.VISIBLE); // make panel visible if it isn't but we're playing
        }

        // The icon shows the pause icon while playing and the play icon otherwise.
        int res = isPlaying() ? R.drawable.ic_media_pause_big : R.drawable.ic_media_play_big;
        getPauseButton().setImageResource(res);
    }

    /**
     * Sets the panel's visible state.
     * @param visibility one of View.VISIBLE, View.INVISIBLE, View.GONE
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both the inherited state and the panel view are updated, so isVisible() reflects the
        // same value.
        this.panelView.setVisibility(visibility);
    }

    /**
     * Returns the panel's current visible state.
     * @return true if the media panel is visible
     */
    @Override
    public boolean isVisible() {
        // Only VISIBLE counts as visible; INVISIBLE and GONE both return false.
        return this.panelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Show or hide the media title panel.
     * @param show whether to show the panel
     */
    public void showTitle(boolean show) {
        View titlePanel = panelView.findViewById(R.id.media_title_panel);
        titlePanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Implementation interface for listener. The higher-level methods check which
     * button was pressed and execute the appropriate action.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // The play button toggles according to isPlaying() at the moment of the click; clicks from
        // unknown ids are ignored.
        if (R.id.action_play == viewId && isPlaying()) {
            pause();
        } else if (R.id.action_play == viewId && ! isPlaying()) {
            start();
        } else if (R.id.action_stop == viewId) {
            stop();
        } else if (R.id.action_back_30s == viewId) {
            back30s();
        }
    }

    /**
     * Get the large play button of the media panel.
     * @return the large button used to both play and pause
     */
    protected ImageButton getPlayButton() {
        return (ImageButton) this.panelView.findViewById(R.id.action_play);
    }

    /**
     * Get the button used for pause.
     * @return the large button used to both play and pause
     */
    protected ImageButton getPauseButton() {
        // Play and pause share one button, so an override here changes which view
        // showPlayOrPauseButton() updates.
        return getPlayButton();
    }

    /**
     * Get the stop button.
     * @return the stop button
     */
    protected ImageButton getStopButton() {
        return (ImageButton) this.panelView.findViewById(R.id.action_stop);
    }

    /**
     * Get the "Rewind 30s" button.
     * @return the button to rewind 30 seconds
     */
    protected ImageButton getBack30sButton() {
        return (ImageButton) this.panelView.findViewById(R.id.action_back_30s);
    }

}
