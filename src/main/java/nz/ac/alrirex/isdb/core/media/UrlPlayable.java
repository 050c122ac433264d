package nz.ac.alrirex.isdb.core.media;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Implementation of Playable for media that has been downloaded/generated locally, which is then
 * accessed and played using a Uri.
 */
public abstract class UrlPlayable
        implements Playable {
    protected final String url;
    protected final Context context;

    /**
     *
     * @param url The Uri/url location referring to the content
     */
    public UrlPlayable(Context context, String url) {

        // No checks are made here; subclasses validate their arguments themselves.
        this.url = url;
        this.context = context;
    }

    /**
     * Returns the URL of the content this object represents
     * @return String a URL string
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPlaying() {
        // Before preparation this throws IllegalStateException rather than returning false.
        validateMediaPlayer();
        return getMediaPlayer().isPlaying();
    }

    /**
     * {@inheritDoc}
     */
    public void start() {
        validateMediaPlayer();
        getMediaPlayer().start();
    }

    /**
     * {@inheritDoc}
     */
    public void pause() {
        validateMediaPlayer();
        getMediaPlayer().pause();
    }

    /**
     * {@inheritDoc}
     */
    public void stop() {
        // Unlike start() and pause(), stop() and release() tolerate a missing player.
        if (getMediaPlayer() != null) { // there may be no media player to stop
            getMediaPlayer().stop();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void release() {
        if (getMediaPlayer() != null) { // there may be no media player to release
            getMediaPlayer().release();
        }
    }

    /**
     * Rewinds the media item, only while it is playing.
     *
     * @param msRewind The number of milliseconds to rewind (reduced from the current position)
     *                 into the media item.
     */
    public void rewind(int msRewind) {
        if (isPlaying()) {
            MediaPlayer mp = getMediaPlayer();
            // This does nothing while paused. Example: at 45000 ms, rewinding 30000 ms seeks to
            // 15000 ms.
            mp.seekTo(mp.getCurrentPosition() - msRewind);
        }
    }

    /**
     * Set the playable audio that this object should pass control to after it has finished. Note
     * that if the media player has already finished before calling this method, the next playable
     * will not be started automatically.
     *
     * @param nextPlayable the playable to continue with
     */
    @Override
    public void setNextPlayable(Playable nextPlayable) {
        validateMediaPlayer();
        // nextPlayable's player is read at call time, so it must already exist.
        getMediaPlayer().setNextMediaPlayer(nextPlayable.getMediaPlayer());
    }

    /**
     * Validates that the audio file player has been initialised and is available
     * for use.
     * @throws IllegalStateException when {@link #getMediaPlayer()} returns null
     */
    protected void validateMediaPlayer() {
        if (getMediaPlayer() == null) {
            throw new IllegalStateException("Method prepare() has not been called.");
        }
    }

}
