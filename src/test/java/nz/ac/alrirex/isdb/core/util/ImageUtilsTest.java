/*
 * Checks the sizes ImageUtils produces when it resizes, overlays and rotates ARGB bitmaps.
 */
package nz.ac.alrirex.isdb.core.util;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nz.ac.alrirex.isdb.core.AppReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void resizeKeepsTheRatioWithinPortraitAndLandscapeBounds() {
        Bitmap frame = bitmap(480, 640);
        // Scale is min(90/480, 160/640) = 0.1875, so 480x640 becomes 90x120. For 200x100 the scale
        // is min(0.417, 0.156), giving 75x100.
        assertSize(90, 120, ImageUtils.resize(frame, 90, 160));
        assertSize(75, 100, ImageUtils.resize(frame, 200, 100));
        // A frame wider than the bounds fills their width, one taller fills their height.
        assertSize(200, 50, ImageUtils.resize(bitmap(400, 100), 200, 100));
        assertSize(40, 160, ImageUtils.resize(bitmap(100, 400), 90, 160));
        // A zero bound returns the very same bitmap instead of a resized copy.
        assertSame(frame, ImageUtils.resize(frame, 0, 100));
    }

    @Test
    public void overlayBitmapsIsAsWideAsThePhotoAndAsTallAsTheScaledFrame() {
        // The 480x640 frame is scaled to the photo's width of 90, which makes it 120 tall. That
        // sets the result's size.
        assertSize(90, 120, ImageUtils.overlayBitmaps(bitmap(90, 160), bitmap(480, 640)));
        // Placed at a point, the overlay keeps the photo's size.
        assertSize(90, 120, ImageUtils.overlayBitmaps(bitmap(90, 120), bitmap(16, 8), 30f, 82f));
    }

    @Test
    public void rotateBitmapByAQuarterTurnSwapsTheSides() {
        // Either quarter turn swaps width and height, while a half turn keeps them.
        assertSize(90, 160, ImageUtils.rotateBitmap(bitmap(160, 90), 90f));
        assertSize(90, 160, ImageUtils.rotateBitmap(bitmap(160, 90), -90f));
        assertSize(160, 90, ImageUtils.rotateBitmap(bitmap(160, 90), 180f));
    }
}
