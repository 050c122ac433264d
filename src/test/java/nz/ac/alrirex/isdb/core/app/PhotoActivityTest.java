/*
 * Drives the photo booth screen under Robolectric. A shadowed camera hands over a real 160x90 JPEG
 * half a second after each take, and a test media store collects every saved file. Each test
 * registers the cameras it needs, builds the activity, clicks its buttons and then idles or
 * advances the main looper so that posted and delayed callbacks run. takePhoto reads the newest
 * file back from the store for pixel checks. Camera info and the shadow's jpeg are static, so
 * setUp and tearDown clear shared state and reset the app around every test.
 */
package nz.ac.alrirex.isdb.core.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.GroupedPoiPagerAdapter;
import nz.ac.alrirex.isdb.core.media.TestMediaStore;
import nz.ac.alrirex.isdb.core.view.CameraPreview;
import nz.ac.alrirex.isdb.openday.app.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoActivityTest.DeviceCamera.class)
public class PhotoActivityTest {

    /**
     * Robolectric's camera hands empty data to the picture callback at once; a device hands the
     * JPEG half a second later on the main thread. This camera does as the device does.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Set by pressTake before each click. It is static because Robolectric builds the shadow
         * itself and the test holds no reference to it. Until it is first set, the callback would
         * receive null.
         */
        static byte[] jpeg;

        /**
         * The real Camera behind this shadow, passed to the callback as the camera that took the
         * picture.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   final Camera.PictureCallback callback) {
            // Because of the 500 ms delay nothing arrives until the main looper's clock moves on.
            // A test can therefore check the screen before the picture comes, and takePhoto must
            // idle for at least that long.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onPictureTaken(jpeg, camera);
                }
            }, 500);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private TestMediaStore mediaStore;

    @Before
    public void setUp() {
        // ShadowCamera keeps camera info in static state that outlives a test, so it is cleared
        // here as well as in tearDown.
        ShadowCamera.clearCameraInfo();
        // Every test starts with the camera feature present; the no-camera test switches it off
        // itself.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The take task runs at once, as if its background thread were done.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A fresh store for each test. takePhoto expects its file ids to run 1, 2, 3 in the order
        // the photos are saved.
        mediaStore = TestMediaStore.register();
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        AppReset.reset();
    }

    /**
     * Registers a camera with only its facing set. The index given here is the id that opening and
     * getCameraIndex report.
     */
    private static void addCamera(int index, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(index, info);
    }

    /** Opens the booth as a caller would: no screen of the Open Day app opens it. */
    private PhotoActivity open() {
        // setup drives the activity through create, start and resume, so the camera is open and
        // the preview attached before the test sees it.
        return Robolectric.buildActivity(PhotoActivity.class, new Intent(app, PhotoActivity.class))
                .setup().get();
    }

    /** Takes a photo and waits for the camera to hand it over; returns the saved file. */
    private File takePhoto(PhotoActivity activity) {
        pressTake(activity);
        // One second covers the camera's 500 ms delay. The save task then runs at once through the
        // executor overridden in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With ids numbered from 1, the id equal to the count is the newest file; after the third
        // take it reads id 3.
        return mediaStore.files.get((long) mediaStore.files.size());
    }

    /** Taps the take button; the camera hands a landscape 160x90 JPEG. */
    private static void pressTake(PhotoActivity activity) {
        // A blank bitmap, wider than it is high, so the booth has to turn it upright when it
        // saves.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        DeviceCamera.jpeg = jpeg.toByteArray();
        activity.findViewById(R.id.take_picture).performClick();
        // Runs the work the click posted but not the delayed picture, which needs the clock to
        // move on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap read(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    private static boolean sharePanelShown(PhotoActivity activity) {
        // Both checks are needed: the share panel must be visible and the take panel gone, so a
        // screen that is only half switched does not count.
        return activity.findViewById(R.id.share_picture_panel).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.take_picture_panel).getVisibility() == View.GONE;
    }

    private static Camera camera(PhotoActivity activity) {
        // Reads the activity's private camera field at call time, so after a switch it returns the
        // camera that is open now.
        return ReflectionHelpers.getField(activity, "camera");
    }

    @Test
    public void openingShowsThePreviewAndTheFramesDonkeyFirst() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        PhotoActivity activity = open();

        // Full screen is read from the window flag; the action bar may either be missing or just
        // hidden.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getSupportActionBar() == null
                || !activity.getSupportActionBar().isShowing());
        ViewGroup preview = (ViewGroup) activity.findViewById(R.id.camera_preview);
        // Exactly one child, the preview view, so a switch that adds a preview without removing
        // the old one would fail here.
        assertEquals(1, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        GroupedPoiPagerAdapter frames = (GroupedPoiPagerAdapter)
                ((ViewPager) activity.findViewById(R.id.frame)).getAdapter();
        assertEquals(2, frames.getCount());
        assertEquals("assets://overlays/frames/donkey_frame.png", frames.getImageUrl(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_indicator).getVisibility());
    }

    @Test
    public void openingWithoutACameraShowsTheErrorAndCloses() {
        // Overrides the feature that setUp turned on. No camera info is added either.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        PhotoActivity activity = open();

        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_no_camera)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takingPhotosSavesThemUprightWithTheirFramesAndKeepsTheBoothDrawable() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        PhotoActivity activity = open();
        // Kept so that the test can check later that saving a photo does not recycle the bitmap
        // the pager still shows.
        Bitmap donkey = shownFrame(activity, 0);

        File saved = takePhoto(activity);

        assertTrue(sharePanelShown(activity));
        assertEquals(1, mediaStore.files.size());
        assertFalse(donkey.isRecycled());
        Bitmap photo = read(saved);
        // Turned upright: 90 wide; the 3:4 frame scaled to that width makes it 120 high.
        assertEquals(90, photo.getWidth());
        assertEquals(120, photo.getHeight());
        // The donkey frame's brown border is drawn at the edge.
        assertColour(0x96, 0x64, 0x32, photo.getPixel(2, 2));

        // Accepting returns the booth to the take panel before the second frame is picked.
        activity.findViewById(R.id.accept_picture).performClick();
        ((ViewPager) activity.findViewById(R.id.frame)).setCurrentItem(1);
        Bitmap blue = shownFrame(activity, 1);
        Bitmap second = read(takePhoto(activity));
        // Both frame bitmaps must still be usable after two saves, since the pager goes on drawing
        // them.
        assertFalse(donkey.isRecycled());
        assertFalse(blue.isRecycled());
        assertColour(0x28, 0x50, 0xc8, second.getPixel(2, 2));
    }

    /** The bitmap of the pager's page, once the image loader has shown the frame on it. */
    private static Bitmap shownFrame(PhotoActivity activity, int page) throws InterruptedException {
        // Picks the pager child by the page number, taking child order to follow page order.
        ImageView view = (ImageView) ((ViewPager) activity.findViewById(R.id.frame)).getChildAt(page);
        // The image loader decodes off the main thread. The loop idles and sleeps up to 100 times,
        // about 5 s, until the full 480 px wide frame replaces whatever was shown before it.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            if (shown.getWidth() == 480) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("frame " + page + " not shown");
    }

    private static void assertColour(int red, int green, int blue, int colour) {
        // Each channel may be off by at most 15 to allow for JPEG shifts. For example, red 0x90
        // against 0x96 differs by 6 and passes, while 0x86 differs by 16 and fails.
        assertTrue(Math.abs(Color.red(colour) - red) < 16 && Math.abs(Color.green(colour) - green) < 16
                && Math.abs(Color.blue(colour) - blue) < 16);
    }

    @Test
    public void theSharePanelWaitsForTheSavedPhotoAndAPressWithoutACameraIsIgnored() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        ActivityController<PhotoActivity> booth = Robolectric.buildActivity(PhotoActivity.class,
                new Intent(app, PhotoActivity.class)).setup();
        // A press made while the booth is paused must have no effect. After resume the share panel
        // stays hidden, and the final count of one file shows that nothing was saved.
        booth.pause();
        pressTake(booth.get());
        booth.resume();
        assertFalse(sharePanelShown(booth.get()));

        // Right after this press the picture is still 500 ms away, so the panel must stay hidden
        // until the second below has passed.
        pressTake(booth.get());
        assertFalse(sharePanelShown(booth.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(sharePanelShown(booth.get()));
        assertEquals(1, mediaStore.files.size());
    }

    @Test
    public void discardAndBackDeleteThePhotoAcceptKeepsIt() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        PhotoActivity activity = open();

        File discarded = takePhoto(activity);
        // Discard deletes the file, hides the share panel and starts the preview again.
        activity.findViewById(R.id.discard_picture).performClick();
        assertFalse(discarded.exists());
        assertFalse(sharePanelShown(activity));
        assertTrue(shadowOf(camera(activity)).isPreviewing());

        File backed = takePhoto(activity);
        // Back on the share panel works like discard and does not close the booth, unlike back on
        // the take panel.
        activity.onBackPressed();
        assertFalse(backed.exists());
        assertFalse(sharePanelShown(activity));
        assertFalse(activity.isFinishing());

        File accepted = takePhoto(activity);
        // Only accept keeps the file on disk while the booth returns to previewing.
        activity.findViewById(R.id.accept_picture).performClick();
        assertTrue(accepted.exists());
        assertFalse(sharePanelShown(activity));
        assertTrue(shadowOf(camera(activity)).isPreviewing());
    }

    @Test
    public void shareOpensTheShareMenuAndSendsThePhoto() throws Exception {
        // A single activity that answers ACTION_SEND of a JPEG, so the share menu has exactly one
        // entry.
        ComponentName gmail = new ComponentName("com.google.android.gm",
                "com.google.android.gm.ComposeActivityGmail");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/jpeg");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gmail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gmail, filter);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        PhotoActivity activity = open();
        Bitmap photo = read(takePhoto(activity));

        activity.findViewById(R.id.share_picture).performClick();
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.share_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(sharePanelShown(activity));
        assertEquals(1, menu.getChildCount());
        // Picks that only entry.
        menu.getChildAt(0).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(gmail, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // parseId takes the number at the end of the stream URI, which is the key of the shared
        // file in the test store.
        Bitmap shared = read(mediaStore.files.get(ContentUris.parseId(stream)));
        assertEquals(photo.getWidth(), shared.getWidth());
        assertEquals(photo.getHeight(), shared.getHeight());
        // No share badge drawn at the bottom left: the photo is sent as it was saved.
        assertEquals(photo.getPixel(35, 85), shared.getPixel(35, 85));
        // Picking a target closes the menu and leaves the share panel too.
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(sharePanelShown(activity));
    }

    @Test
    public void switchingCameraSwapsFrontAndBackOnlyWithTwoCameras() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        PhotoActivity activity = open();
        ViewGroup preview = (ViewGroup) activity.findViewById(R.id.camera_preview);
        View backPreview = preview.getChildAt(0);
        // The back camera at index 0 is the one opened first.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // The switch opens the other camera and puts a new preview view in place of the old one.
        activity.findViewById(R.id.switch_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertNotSame(backPreview, preview.getChildAt(0));
        // The device creates the new preview's surface; the front camera then previews on it.
        shadowOf((SurfaceView) preview.getChildAt(0)).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGBX_8888, 320, 470);
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        assertEquals(90, shadowOf(camera(activity)).getDisplayOrientation());
        // A second press goes back to index 0.
        activity.findViewById(R.id.switch_camera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // With only one front camera, the switch must keep the same preview view and leave camera
        // 0 open.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        PhotoActivity single = open();
        View onlyPreview = ((ViewGroup) single.findViewById(R.id.camera_preview)).getChildAt(0);
        single.findViewById(R.id.switch_camera).performClick();
        assertSame(onlyPreview, ((ViewGroup) single.findViewById(R.id.camera_preview)).getChildAt(0));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void backOnTheTakePanelOpensTheHomeScreenAndCloses() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        PhotoActivity activity = open();

        // On the take panel, back starts the main screen and finishes the booth, in contrast to
        // back on the share panel.
        activity.onBackPressed();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getCameraIndexFindsTheCameraOfAFacing() {
        // Opened with no cameras registered, so the first call returns -1 for none.
        PhotoActivity activity = open();
        assertEquals(-1, activity.getCameraIndex(Camera.CameraInfo.CAMERA_FACING_BACK));

        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // With only a front camera, asking for the back one still returns 0: the method falls back
        // to an existing camera when none has the facing.
        assertEquals(0, activity.getCameraIndex(Camera.CameraInfo.CAMERA_FACING_BACK));

        // Once a back camera exists at index 1, each facing finds its own index.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertEquals(1, activity.getCameraIndex(Camera.CameraInfo.CAMERA_FACING_BACK));
        assertEquals(0, activity.getCameraIndex(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }
}
