package nz.ac.alrirex.isdb.core.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;

/**
 * Saves photos to the public media store, so that other apps can share them, and removes them
 * again.
 */
public final class CapturePhotoUtils {

    static final String TAG = "TippleCore";

    private CapturePhotoUtils() {
    }

    /**
     * Saves the bitmap as a JPEG to the media store.
     *
     * @return the content URI of the new image as a String, or null if it could not be saved.
     */
    public static String insertImage(ContentResolver contentResolver, Bitmap bitmap, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = null;
        try {
            url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (url == null) {
                Log.e(TAG, "Error while getting URI from media store");
                return null;
            }
            OutputStream outputStream = contentResolver.openOutputStream(url);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while saving image to media store", e);
            // Remove the empty entry left by a failed write.
            if (url != null) {
                contentResolver.delete(url, null, null);
                url = null;
            }
        }

        return url != null ? url.toString() : null;
    }

    /**
     * Returns the file path of a media store image (its DATA column), or null if it is not known.
     */
    public static String getRealPathFromUri(ContentResolver contentResolver, Uri contentUri) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while reading path of " + contentUri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Deletes the image file at the given path.
     *
     * @return true if the file was deleted, false if the path is null or the file could not be
     * deleted (e.g. it does not exist).
     */
    public static boolean deleteImage(String path) {
        return path != null && new File(path).delete();
    }
}
