/*
 * Plays an audio asset through a lazily created MediaPlayer, opening the asset's file descriptor
 * through ContentLoader and preparing the player synchronously. Listeners are attached to the same
 * player that prepare uses, so they can be set before prepare is called.
 */
package nz.ac.alrirex.isdb.core.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import nz.ac.alrirex.isdb.core.util.ContentLoader;

public class AudioFilePlayable extends UrlPlayable {

  static final String TAG = "TippleCore"; 

  protected MediaPlayer mediaPlayer;

  public AudioFilePlayable(Context context, String url) {
    super(context, url);
  }

  @Override
  public void prepare() {
    // Prepare the media file
    try {
      // The start offset and length select the asset's bytes inside the packaged file, so both
      // must go with the descriptor.
      final AssetFileDescriptor descriptor = ContentLoader.openFd(url, context.getAssets());
      final MediaPlayer mediaPlayer = getMediaPlayer();
      mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(),
                            descriptor.getLength());
      // The media player keeps its own reference to the file descriptor
      descriptor.close();
      mediaPlayer.prepare();
    } catch (IOException e) {
      // A failure is only logged, so callers get no exception.
      Log.e(TAG, "Error while setting data source of media player. File: " + url, e);
    }
  }

  @Override
  public MediaPlayer getMediaPlayer() {
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    }

    return mediaPlayer;
  }

  @Override
  public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    getMediaPlayer().setOnPreparedListener(listener);
  }

  @Override
  public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    getMediaPlayer().setOnCompletionListener(listener);
  }


  @Override
  public void stop() {
    super.stop();

    // Reset the media player
    mediaPlayer = null;
  }

}
