/*
 * Builds the Playable for a content item according to its media type: an asset audio player for
 * AUDIO, or a text-to-speech file for TEXT. All TEXT playables share the one TextToSpeechManager
 * created with the factory.
 */
package nz.ac.alrirex.isdb.core.media;

import android.content.Context;

import nz.ac.alrirex.isdb.core.model.ContentItem;

public class PlayableFactory {

  private final Context context;

  protected TextToSpeechManager ttsManager;

  public PlayableFactory(Context context) {
    this.context = context;
    ttsManager = new TextToSpeechManager(context);
  }

  public Playable create(ContentItem contentItem) {
    Playable playable = null;

    // Create the playable for the media type of the content item
    switch (contentItem.getContentMediaType()) {
      case AUDIO:
        playable = new AudioFilePlayable(context, contentItem.getContentUrl());
        break;

      case TEXT:
        // TEXT items prefer their TTS-specific URL and fall back to the general content URL when
        // it is null.
        final String contentUrl = contentItem.getTtsContentUrl() != null
            ? contentItem.getTtsContentUrl() : contentItem.getContentUrl();
        playable = new TextToSpeechFile(context, ttsManager,  contentUrl);
        break;

      default:
        // Any other media type fails with an exception, so create never returns null.
        throw new IllegalArgumentException("Content item has an unknown media type");
    }

    return playable;
  }

}
