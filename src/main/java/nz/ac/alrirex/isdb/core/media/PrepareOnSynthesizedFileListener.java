/*
 * Waits for text-to-speech synthesis to finish, then loads the synthesized audio file into the
 * given MediaPlayer and prepares it synchronously. A synthesis error, a missing file or a failure
 * to open it is only logged, and the player is left unprepared.
 */
package nz.ac.alrirex.isdb.core.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class PrepareOnSynthesizedFileListener implements TextToSpeechManager.OnSynthesizedFileListener {

  static final String TAG = "TippleCore";

  protected final MediaPlayer mediaPlayer;

  private final File file;

  public PrepareOnSynthesizedFileListener(MediaPlayer mediaPlayer, File file) {
    this.mediaPlayer = mediaPlayer;
    this.file = file;
  }

  @Override
  public void onStart() {
    // Do nothing
  }

  @Override
  public void onError() {
    Log.e(TAG, "Error while synthesizing text");
  }

  @Override
  public void onSynthesized() {
    Log.d(TAG, "OnSynthesized called for " + file.getName());
    // The callback alone is not taken as proof that the file was written; a missing file is logged
    // and the player is left untouched.
    if (!file.exists()) {
      Log.e(TAG, "TTS file does not exist although synthesized: " + file.getAbsolutePath());
    } else {
      try {
        FileInputStream is = new FileInputStream(file.getAbsolutePath());
        try {
          mediaPlayer.setDataSource(is.getFD());
        } finally {
          // The media player keeps its own reference to the file descriptor
          is.close();
        }
        // Reached only when setDataSource succeeded; the finally block has closed the stream in
        // either case.
        mediaPlayer.prepare();
      } catch (IOException e) {
        Log.e(TAG, "Error while setting data source of media player. File: " + file.getAbsolutePath(), e);
      }
    }
  }

}
