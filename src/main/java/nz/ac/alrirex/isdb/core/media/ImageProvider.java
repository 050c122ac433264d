package nz.ac.alrirex.isdb.core.media;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ImageProvider {

  private static final String TAG = "TippleCore";

  private List<String> urls = null;

  protected AssetManager assetManager;

  public ImageProvider(AssetManager assetManager) {
    this.assetManager = assetManager;
  }

  /**
   * Lists the png and jpg assets of the image directory, with the default image first
   */
  public List<String> getImageUrls() {
    if (urls == null) {
      urls = new ArrayList<String>();

      // List the asset files of the image directory
      String[] files = null;
      try {
        files = assetManager.list(getImageDirectory());
      } catch (IOException e) {
        // A listing error is logged and leaves an empty list, which is cached like a real result,
        // so the listing is not retried.
        Log.e(TAG, "Error while listing files of directory " + getImageDirectory(), e);
      }

      if (files != null) {
        String dfltFilename = getDefaultImageFilename();

        for (String filename : files) {
          // Only the end of the name is tested, so "a.png" and "apng" both match while "b.jpeg"
          // does not.
          if (filename.endsWith("png") || filename.endsWith("jpg")) {
            String url = String.format("assets://%s/%s", getImageDirectory(), filename);

            if (dfltFilename != null && dfltFilename.equals(filename)) {
              urls.add(0, url);
            } else {
              urls.add(url);
            }
          }
        }
      }
    }

    return urls;
  }

  public String getDefaultImageUrl() {
    return getImageUrls().isEmpty() ? null : getImageUrls().get(0);
  }

  protected String getDefaultImageFilename() {
    return null;
  }

  protected abstract String getImageDirectory();

}
