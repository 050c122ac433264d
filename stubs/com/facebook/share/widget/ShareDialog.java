/* Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget): shares photos through
 * the Facebook app. Here show() writes each photo as a JPEG file under the cache folder
 * (cache/facebook_share/) and starts the Facebook app ("com.facebook.katana") with an ACTION_SEND
 * intent (ACTION_SEND_MULTIPLE for several photos): type "image/jpeg", EXTRA_STREAM the file URI
 * (an ArrayList of them for several), EXTRA_TEXT the caption (captions joined by new lines). */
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands photos and their captions to the Facebook app. Content it cannot share (no photo, a photo
 * without bitmap, a photo that cannot be written) is refused and logged, tag "ShareDialog".
 */
public class ShareDialog {

    static final String TAG = "ShareDialog";
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    static final String SHARE_FOLDER = "facebook_share";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(SharePhotoContent content) {
        List<SharePhoto> photos = content.getPhotos();
        if (photos.isEmpty()) {
            Log.e(TAG, "Must specify at least one Photo in SharePhotoContent.");
            return;
        }

        ArrayList<Uri> streams = new ArrayList<>();
        StringBuilder captions = new StringBuilder();
        for (SharePhoto photo : photos) {
            if (photo.getBitmap() == null) {
                Log.e(TAG, "SharePhoto does not have a Bitmap specified.");
                return;
            }
            try {
                streams.add(Uri.fromFile(writePhoto(photo.getBitmap())));
            } catch (IOException e) {
                Log.e(TAG, "Could not write the photo to share", e);
                return;
            }
            if (photo.getCaption() != null) {
                if (captions.length() > 0) {
                    captions.append('\n');
                }
                captions.append(photo.getCaption());
            }
        }

        Intent intent;
        if (streams.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        }
        intent.setType("image/jpeg");
        intent.setPackage(FACEBOOK_PACKAGE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (captions.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, captions.toString());
        }

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "The Facebook app is not installed", e);
        }
    }

    private File writePhoto(Bitmap bitmap) throws IOException {
        File folder = new File(activity.getCacheDir(), SHARE_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = File.createTempFile("photo_", ".jpg", folder);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Cannot encode the photo as JPEG");
            }
        } finally {
            out.close();
        }
        return file;
    }
}
