/*
 * Defines what the media player needs from a playable source: preparation with prepared and
 * completion callbacks, playback controls, access to the underlying MediaPlayer, and a playable to
 * hand over to next.
 */
package nz.ac.alrirex.isdb.core.media;

import android.media.MediaPlayer;

public interface Playable {

  void prepare();

  MediaPlayer getMediaPlayer();

  void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener);

  void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener);

  void start();

  void pause();

  void rewind(int msec);

  boolean isPlaying();

  void stop();

  void release();

  void setNextPlayable(Playable nextPlayable);

}
