package nz.ac.alrirex.isdb.core.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.io.InputStream;

import nz.ac.alrirex.isdb.core.R;

public final class ImageUtils {

    static final String TAG = "TippleCore";

    /**
     * Shared base for getImageOptions, which copies it with cloneFrom so per-size settings never
     * change it; RGB_565 stores two bytes per pixel and has no alpha channel.
     */
    private static final DisplayImageOptions BASE_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * DETAIL has no case of its own in getPlaceholderResource and gets the default
     * placeholder_image.
     */
    public enum ImageSize {ICON, PORTRAIT, DETAIL};

    /**
     * Returns options for the Universal Image Loader library.
     * @param imageSize - the target format for the image, e.g. icon for a PoiGroup or PoiChildItem.
     * @param useRoundedCorners indiciates if image is rendered with rounded corners
     * @return the display options with the placeholder image for the given format
     */
    public static DisplayImageOptions getImageOptions(ImageSize imageSize, boolean useRoundedCorners) {

        // The same placeholder is shown while loading, for an empty URI and when loading fails.
        final int placeholderImage = getPlaceholderResource(imageSize);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
            .cloneFrom(BASE_IMAGE_OPTIONS)
            .showImageOnLoading(placeholderImage)
            .showImageForEmptyUri(placeholderImage)
            .showImageOnFail(placeholderImage);

        if (useRoundedCorners) {
            // Corner radius of 20 pixels.
            builder.displayer(new RoundedBitmapDisplayer(20));
        }

        return builder.build();
    }

    public static DisplayImageOptions getImageOptions(ImageSize imageSize) {
        return getImageOptions(imageSize, false);
    }

    private static int getPlaceholderResource(ImageSize size) {

        switch (size) {
            case ICON: {
                return R.drawable.placeholder_icon;
            }
            case PORTRAIT: {
                return R.drawable.placeholder_portrait;
            }
            default: {
                return R.drawable.placeholder_image;
            }
        }
    }

    /**
     * Loads synchronously and so blocks the calling thread; the result is stretched to a square of
     * targetSize by targetSize without filtering, ignoring the aspect ratio. Returns null when
     * loading yields nothing or throws.
     */
    @Nullable
    public static Bitmap getScaledBitmap(@NonNull String fileUrl, int targetSize) {

        Bitmap bitmap = null;

        try {
            Bitmap sourceBitmap = ImageLoader.getInstance().loadImageSync(fileUrl);
            if (sourceBitmap != null) {
                bitmap = Bitmap.createScaledBitmap(sourceBitmap, targetSize, targetSize, false);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while scaling image", e);
        }

        return bitmap;
    }

    public static Bitmap getBitmapFromAsset(String strName,AssetManager assetManager)
    {
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            // An IOException leaves bitmap null and is not logged; decodeStream also returns null
            // for data it cannot decode.
            istr = ContentLoader.getInputStream(strName, assetManager);
            bitmap = BitmapFactory.decodeStream(istr);

        } catch (IOException e) {
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {}
            }
        }

        return bitmap;
    }

    public static Drawable getDrawableFromAsset(String path, AssetManager assetManager) {

        if (path == null) {
            throw new NullPointerException("Parameter path must not be null");
        }

        InputStream is = null;
        Drawable drawable = null;

        try {
            is = ContentLoader.getInputStream(path, assetManager);
            // On an IOException the error is logged and null is returned.
            drawable = Drawable.createFromStream(is, null);
        } catch (IOException e) {
            Log.e(TAG, "Error while opening icon file of a camera overlay: " + path, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {}
            }
        }

        return drawable;
    }

    /**
     * Output has the background's width and the scaled frame's height, so a frame shorter than the
     * background crops it at the bottom. Example: background 400x300, frame 200x200 resizes to
     * 300x300, giving a 400x300 result. All three input bitmaps are recycled, so callers must not
     * use them afterwards.
     */
    public static Bitmap overlayBitmaps(Bitmap backgroundImage, Bitmap frameImage) {

        int width = backgroundImage.getWidth();
        int height = backgroundImage.getHeight();

        // The frame bitmap is resized to fit into the size of the given
        // backgroundImage, while keeping the aspect ratio.
        Bitmap scaledFrameImage = resize(frameImage, width, height);
        int frameHeight = scaledFrameImage.getHeight();

        Bitmap bmOverlay = Bitmap.createBitmap(width, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(backgroundImage, 0, 0, null);


        canvas.drawBitmap(scaledFrameImage, 0, 0, null);
        scaledFrameImage.recycle();
        backgroundImage.recycle();
        frameImage.recycle();
        return bmOverlay;
    }

    /**
     * Resizes the given bitmap to the maximum size indicated by @maxWidth x @maxHeight.
     *
     * The resizing keeps the aspect ratio of the given image, which will cause the final bitmap
     * not to fill the maximum area in either height or width completely.
     */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        // With a zero or negative bound the bitmap is returned unchanged rather than scaled.
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // Whichever side is the tighter limit keeps its maximum. Example: a 400x200 bitmap
            // (ratio 2) into 300x300 (ratio 1) gives finalHeight 300 / 2 = 150, so 300x150; the
            // int cast truncates.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * Keeps the background's size, draws the frame unscaled at the given offset and recycles
     * nothing.
     */
    public static Bitmap overlayBitmaps(Bitmap backgroundImage, Bitmap frameImage, float left, float top) {
        int width = backgroundImage.getWidth();
        int height = backgroundImage.getHeight();

        Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        canvas.drawBitmap(frameImage, left, top, null);
        return bmOverlay;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        // With a rotating matrix the new bitmap takes the rotated bounding box, so angles other
        // than multiples of 90 give a larger image; true enables filtering.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmap;
    }

}
