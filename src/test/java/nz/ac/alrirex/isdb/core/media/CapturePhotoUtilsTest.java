/*
 * Checks under Robolectric that CapturePhotoUtils saves a bitmap through the content resolver,
 * maps the returned content URL back to a file path, and deletes that file.
 * TestMediaStore.register() runs before any resolver call, and tearDown resets app state.
 */
package nz.ac.alrirex.isdb.core.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import nz.ac.alrirex.isdb.core.AppReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CapturePhotoUtilsTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void aSavedPhotoReadsBackAndIsDeletedOnce() {
        TestMediaStore.register();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // A 30 by 40 pixel bitmap lets the read-back confirm the saved size. The title is passed
        // and the description is left null.
        String url = CapturePhotoUtils.insertImage(resolver,
                Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), "Open Day", null);
        // The returned string is parsed as a URI and resolved to a file path, which is then
        // decoded.
        String path = CapturePhotoUtils.getRealPathFromUri(resolver, Uri.parse(url));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());

        // Deletion reports true when it removes an existing file.
        assertTrue(CapturePhotoUtils.deleteImage(path));
        assertFalse(new File(path).exists());
        // A file already gone, or no path at all, is reported as not deleted.
        assertFalse(CapturePhotoUtils.deleteImage(path));
        assertFalse(CapturePhotoUtils.deleteImage(null));
    }
}
