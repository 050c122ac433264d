package nz.ac.alrirex.isdb.core.media;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import nz.ac.alrirex.isdb.core.R;

/**
 * Listener bound to the spinner graphic and the "Play" button, used while a media file is
 * being synthesized.
 */
public class SpinnerOnSynthesizedFileListener
        extends PrepareOnSynthesizedFileListener {
    private final ImageView spinnerView;
    private final View playButtonView;
    private AnimationDrawable animation;

    /**
     *
     * @param activity the activity which is instantiating this object
     * @param mp the media player to pass to the superclass to set the file path to
     */
    public SpinnerOnSynthesizedFileListener(Activity activity, MediaPlayer mp) {
        // No file is handed to the superclass by this listener.
        super(mp, null);

        // The spinner is found through the activity, so the activity's layout must contain
        // action_load_spinner.
        this.spinnerView = (ImageView) activity.findViewById(R.id.action_load_spinner);
        // The spinner's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        this.animation = (AnimationDrawable) this.spinnerView.getDrawable();
        this.playButtonView = activity.findViewById(R.id.action_play);
    }

    /**
     * Called when synthesizing starts; only delegates to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Delegates to the superclass and then calls {@link #hideSpinner()}.
     */
    @Override
    public void onError() {
        super.onError();
        // Both outcomes run the superclass handling first and then hide the spinner; onStart()
        // leaves it unchanged.
        hideSpinner();
    }

    /**
     * Delegates to the superclass and then calls {@link #hideSpinner()}.
     */
    @Override
    public void onSynthesized() {
        super.onSynthesized();
        hideSpinner();
    }

    /**
     * Hook for hiding the spinner; currently does nothing.
     * This method is called automatically, except in {@link #onStart()}.
     */
    protected void hideSpinner() {
    }
}
