/* Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget): shares photos through
 * the Facebook app. Here show() writes the photo as a JPEG file under the cache folder and starts
 * the Facebook app ("com.facebook.katana") with an ACTION_SEND intent: type "image/jpeg",
 * EXTRA_STREAM the file URI, EXTRA_TEXT the caption. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands a photo and its caption to the Facebook app.
 */
public class ShareDialog {

    static final String TAG = "ShareDialog";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(SharePhotoContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .setPackage("com.facebook.katana");
        try {
            for (SharePhoto photo : content.getPhotos()) {
                File file = File.createTempFile("photo_", ".jpg", activity.getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    photo.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.putExtra(Intent.EXTRA_TEXT, photo.getCaption());
            }
            activity.startActivity(intent);
        } catch (IOException | ActivityNotFoundException e) {
            Log.e(TAG, "Could not share on Facebook", e);
        }
    }
}
