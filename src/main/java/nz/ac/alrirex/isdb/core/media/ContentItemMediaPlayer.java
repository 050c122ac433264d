package nz.ac.alrirex.isdb.core.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import nz.ac.alrirex.isdb.core.model.ContentItem;

/**
 * Plays a content item, then queued playables, and notifies listeners when the item changes.
 */
public class ContentItemMediaPlayer {

  static final String TAG = "TippleCore";

  /**
   * Rewind step in milliseconds: 30000 is 30 s.
   */
  static final int REWIND_STEP = 30000;

  protected Playable currentPlayable;

  /**
   * Indicates whether the player has been stopped
   */
  protected boolean stopped = false;

  protected ContentItem contentItem;

  protected Queue<Playable> playlist = new LinkedList<Playable>();

  protected MediaPlayer.OnCompletionListener onCompletionListener;

  protected List<OnContentItemChangeListener> onContentItemChangeListeners =
      new ArrayList<OnContentItemChangeListener>();

  protected PlayableFactory playableFactory;

  public ContentItemMediaPlayer(Context context) {
    playableFactory = new PlayableFactory(context);
  }

  /**
   * Resumes the current playable if it is paused, otherwise starts the content item from the beginning
   */
  public void start() {
    // Only a paused playable that was not stopped is resumed; a stopped one is rebuilt and played
    // from the start.
    if (currentPlayable != null && !currentPlayable.isPlaying() && !stopped) {
      currentPlayable.start();
    }
    else if (contentItem == null) {
      Log.e(TAG, "No content item has been set");
    } else {
      Log.d(TAG, "Playing file " + contentItem.getContentUrl());
      startImmediately(contentItem);
    }
  }

  public void startImmediately(ContentItem contentItem) {
    // Releasing first clears currentPlayable, so the prepared callback makes the new playable
    // current and starts it.
    release();
    playlist.clear();
    playlist.add(playableFactory.create(contentItem));
    prepareOrStartNext();
  }

  public void prepareOrStartNext() {
    if (! playlist.isEmpty()) {
      // Each call takes one playable from the queue.
      final Playable nextPlayable = playlist.poll();

      // The completion listener is copied now, so a later setOnCompletionListener does not reach
      // this playable.
      nextPlayable.setOnCompletionListener(onCompletionListener);
      nextPlayable.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          // If no playable exists then make this the current playable and start it
          if (currentPlayable == null) {
            currentPlayable = nextPlayable;
            // Clearing the flag makes start() resume this playable instead of building a new one.
            stopped = false;
            start();
          } else {
            // If there is a current playable in progress then set it as the next playable
            currentPlayable.setNextPlayable(nextPlayable);
          }
        }
      });

      nextPlayable.prepare();
    }
  }

  public void pause() {
    if (isPlaying()) {
      currentPlayable.pause();
    }
  }

  public void stop() {
    if (isPlaying()) {
      currentPlayable.stop();
      // The flag is set only if something was playing; stopping a paused playable leaves it
      // unchanged.
      stopped = true;
    }
  }

  public void back30s() {
    if (isPlaying()) {
      currentPlayable.rewind(REWIND_STEP);
    }
  }

  /**
   * Stop (if playing), reset and release all resources of the media player.
   */
  public void release() {
    if (currentPlayable != null) {
      currentPlayable.stop();
      currentPlayable.release();
      currentPlayable = null;
    }
  }


  public boolean isPlaying() {
    return currentPlayable != null && currentPlayable.isPlaying();
  }

  /**
   * Checks whether the media player is playing the given content item
   * 
   * @param otherContentItem
   * @return true if this media player is playing the given content item
   */
  public boolean isPlaying(ContentItem otherContentItem) {
    // Compares against the item last set, not against the item the current playable was built
    // from.
    return currentPlayable != null && contentItem != null
      && contentItem.equals(otherContentItem) && currentPlayable.isPlaying();
  }

  public boolean isPlayingButNotThis(ContentItem otherContentItem) {
    return isPlaying() && !isPlaying(otherContentItem);
  }

  public ContentItem getContentItem() {
    return contentItem;
  }

  public void setContentItem(ContentItem contentItem) {
    this.contentItem = contentItem;

    // Changing the item drops the current playable, so the next start() builds one from the new
    // item.
    release();

    for (OnContentItemChangeListener listener : onContentItemChangeListeners) {
      listener.onChange(contentItem);
    }
  }

  public void addOnContentItemChangeListener(OnContentItemChangeListener listener) {
    this.onContentItemChangeListeners.add(listener);
  }

  /**
   * Queued playables are prepared only when prepareOrStartNext is called.
   */
  public void addToPlaylist(ContentItem contentItem) {
    playlist.add(playableFactory.create(contentItem));
  }

  public void setVisibility(int visibility) {
  }

  public boolean isVisible() {
    return true;
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
    this.onCompletionListener = onCompletionListener;
  }

  public interface OnContentItemChangeListener {

    public void onChange(ContentItem contentItem);

  }

}
