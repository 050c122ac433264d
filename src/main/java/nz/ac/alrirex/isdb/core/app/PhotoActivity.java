package nz.ac.alrirex.isdb.core.app;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.adapter.GroupedPoiPagerAdapter;
import nz.ac.alrirex.isdb.core.app.share.ShareContentItemListener;
import nz.ac.alrirex.isdb.core.design.CameraOverlayProvider;
import nz.ac.alrirex.isdb.core.media.CapturePhotoUtils;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.core.view.CameraPreview;

/**
 * Full-screen camera with selectable frame overlays. A taken picture is saved to the public media
 * store, then shared or discarded.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressWarnings("deprecation")
public class PhotoActivity extends DrawerActivity implements OnClickListener {

	static final String TAG = "TippleCore";

	/**
	 * Static, so it is shared by all instances. It holds the index of the last opened camera.
	 */
	public static int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

	private Camera camera;
	private CameraOverlayProvider frameProvider;
	private ShareContentItemListener shareContentListener;

	private ViewPager frameGallery;
	private View takePicturePanel;
	private View sharePicturePanel;

	/**
	 * Kept across pause and resume, so the camera reopens on the same side.
	 */
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	/**
	 * Stays 0 until getCameraIndex runs, so switchCamera does nothing before a camera has been
	 * opened.
	 */
	private int numCameras = 0;

	private String urlTakenPicture = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

		// Request code 1. The result is not awaited before the setup below.
		ActivityUtils.verifyCameraPermissions(this, 1);
		// Check if app has camera hardware
		if (!hasCameraHardware()) {
			Toast.makeText(this, R.string.error_no_camera, Toast.LENGTH_LONG).show();
			// finish() does not end onCreate; the setup below still runs before the activity
			// closes.
			finish();
		}

		shareContentListener = new ShareContentItemListener(this, getString(R.string.app_name), null);
		shareContentListener.setAddOverlay(false);
		// After sending, return to the take-picture panel and restart the preview.
		shareContentListener.setSendClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSharePicturePanel(false);
				startCameraPreview();
			}
		});
		frameProvider = new CameraOverlayProvider(getAssets());
		frameGallery = (ViewPager) findViewById(R.id.frame);
		takePicturePanel = findViewById(R.id.take_picture_panel);
		sharePicturePanel = findViewById(R.id.share_picture_panel);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_photo;
	}

	@Override
	protected void onPause() {
		super.onPause();

		releaseCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();

		initCamera();
	}

	@Override
	public void onBackPressed() {
		// On the share panel, Back behaves as discard. Otherwise it goes to the home activity.
		if (isSharePicturePanelVisible()) {
			View discard = findViewById(R.id.discard_picture);
			onClick(discard);
		} else {
			ActivityUtils.startActivity(this, getAppFactory().getHomeActivity());
			finish();
		}
	}

	/**
	 * Helper method to access the camera and get a fresh datastream.
	 */

	protected void initCamera() {
		// Any failure while opening is shown as a toast with the exception message.
		try {
			camera = getCameraInstance(cameraFacing);
			if (camera != null) {
				// The preview view is bound to this camera instance, so the layout is rebuilt each
				// time a camera is opened.
				setupCameraLayout();
				camera.startPreview();
			} else {
				Toast.makeText(this, "Unable to access camera", Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			Log.e(TAG, "Error on camera resume", ex);
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Stops the preview and clears its callback before releasing. Setting the field to null makes
	 * later calls skip.
	 */
	protected void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Start the camera preview and setup the camera layout.
	 */

	protected void startCameraPreview() {
		// The camera may have been released by onPause, so reopen it if needed.
		if (camera == null) {
			initCamera();
		}
		if (camera != null) {
			camera.startPreview();
		}
	}

	protected void setupCameraLayout() {
		setupCameraPreview(new CameraPreview(this, camera));
		setupCameraControls();
		setupFrameGallery();
	}

	/**
	 * Setup the Preview screen.
	 * @param cameraPreview
	 */

	protected void setupCameraPreview(CameraPreview cameraPreview) {
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		// Clears the old preview so that only one preview surface is attached.
		preview.removeAllViews();
		preview.addView(cameraPreview);
	}

	protected void setupCameraControls() {
		final ImageButton captureButton = (ImageButton) findViewById(R.id.take_picture);
		captureButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				TakePictureTask takePictureTask = new TakePictureTask();
				takePictureTask.execute();
			}
		});

		// These buttons share this activity as listener. onClick dispatches on the view id.
		for (Integer id : Arrays.asList(
				R.id.switch_camera,
				R.id.discard_picture,
				R.id.accept_picture,
				R.id.share_picture)) {
			ImageButton button = (ImageButton) findViewById(id);
			button.setOnClickListener(this);
		}
	}

	protected void setupFrameGallery() {
		GroupedPoiPagerAdapter pagerAdapter = new GroupedPoiPagerAdapter(
				frameProvider.getImageUrls(),
				ImageUtils.getImageOptions(ImageUtils.ImageSize.DETAIL),
				ImageView.ScaleType.FIT_XY);
		frameGallery.setAdapter(pagerAdapter);
		frameGallery.setPageMargin(0);
		// Taps on the frame pager reach onSharePicturePanelClick with id frame.
		frameGallery.setOnClickListener(this);

		CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.frame_indicator);
		// The page indicator appears only when there is more than one frame to swipe.
		if (pagerAdapter.getCount() > 1) {
			pageIndicator.setVisibility(View.VISIBLE);
			pageIndicator.setViewPager(frameGallery);
		} else {
			pageIndicator.setVisibility(View.GONE);
		}
	}

	protected void switchCamera() {
		// With fewer than two cameras, switching does nothing.
		if (numCameras >= 2) {
			switch (cameraFacing) {
				case Camera.CameraInfo.CAMERA_FACING_BACK:
					cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
					break;
				case Camera.CameraInfo.CAMERA_FACING_FRONT:
					cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
					break;
			}

			// Release this camera -> camera
			releaseCamera();
			// Acquire the next camera and request Camera Preview
			camera = getCameraInstance(cameraFacing);
			// Create the Preview screen
			setupCameraPreview(new CameraPreview(this, camera));
		}
	}

	/** A safe way to get an instance of the Camera object. */
	public Camera getCameraInstance(int cameraFacing) {
		Camera c = null;
		try {
			int cameraIndex = getCameraIndex(cameraFacing);
			// Falls back to index 0 when no camera of that facing exists. For example, a device
			// whose only camera faces front still opens it when back is asked for.
			if (cameraIndex < 0) {
				cameraIndex = 0;
			}
			cameraId = cameraIndex;
			c = Camera.open(cameraId);
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
			Log.d(TAG, "Cannot access camera: " + e.getMessage());
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * Returns -1 if no camera of the given face is found, 0 if there is exactly one camera,
	 * otherwise returns a valid camera index for the given camera face.
	 * @param cameraFacing one of Camera.CameraInfo CAMERA_FACING_FRONT or CAMERA_FACING_BACK
	 * @return the camera index, or -1 if no camera of the given face is found
	 */
	protected int getCameraIndex(int cameraFacing) {
		// Side effect: refreshes numCameras, which switchCamera reads.
		numCameras = Camera.getNumberOfCameras();

		// With zero cameras the loop is empty and -1 is returned. With one camera, 0 is returned
		// whatever its facing.
		if (numCameras != 1) {
			CameraInfo cameraInfo = new CameraInfo();
			for (int i = 0; i < numCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == cameraFacing) {
					return i;
				}
			}
		} else {
			return 0;
		}
		return -1;
	}

	@Override
	public void onClick(View view) {
		if (R.id.switch_camera == view.getId()) {
			switchCamera();
		} else {
			onSharePicturePanelClick(view);
		}
	}

	/**
	 * Method which changes its behaviour if the photo has been taken:
	 * -- If the picture panel is visible and the share/discard buttons pressed, we handle the
	 * saving and sharing process.
	 * -- If the picture panel isn't visible and photo sharing fragment launched, we go back to
	 * camera layout and start previewing.
	 * @param view the view element in the share picture panel which was pressed.
	 */

	protected void onSharePicturePanelClick(View view) {

		// Saving, sharing and deleting apply only once a picture URI has been stored.
		if (urlTakenPicture != null) {
			String path = CapturePhotoUtils.getRealPathFromUri(getContentResolver(), Uri.parse(urlTakenPicture));

			if (R.id.discard_picture == view.getId()) {
				if (!CapturePhotoUtils.deleteImage(path)) {
					Log.e(TAG, "Cannot delete file " + path);
				}
			} else if (R.id.share_picture == view.getId()) {
				shareContentListener.setImageUrl(urlTakenPicture);
				shareContentListener.onClick(view);
			} else if (R.id.frame == view.getId()) {
				// Frame taps only collapse an expanded share view.
				if (shareContentListener.isExpanded()) {
					shareContentListener.onClick(view);
				}
			}
		}

		// Every button except share returns to the camera. Share keeps the panel open.
		if (R.id.share_picture != view.getId()) {
			toggleSharePicturePanel(false);
			startCameraPreview();
		}

	}

	protected void toggleSharePicturePanel(boolean show) {
		if (show) {
			sharePicturePanel.setVisibility(View.VISIBLE);
			takePicturePanel.setVisibility(View.GONE);
		} else {
			sharePicturePanel.setVisibility(View.GONE);
			takePicturePanel.setVisibility(View.VISIBLE);
		}
	}

	private class TakePictureTask extends AsyncTask<Void,Void,Void> {

		@Override
		protected Void doInBackground(Void... voids) {
			// takePicture only starts the capture; the image arrives later in pictureCallback, which
			// shows the share panel. Without a camera (released on pause or by a failed switch), or
			// while it still takes the last picture, the call fails and the press is ignored.
			try {
				camera.takePicture(null, null, pictureCallback);
			} catch (RuntimeException e) {
				Log.e(TAG, "Cannot take picture", e);
			}
			return null;
		}

	}

	protected boolean isSharePicturePanelVisible() {
		return sharePicturePanel.getVisibility() == View.VISIBLE;
	}

	protected boolean hasCameraHardware() {
		return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Method deals with generating and saving a bitmap to the public media available
	 * (writes to device rather than app, so that users can share via social networks).
	 */
	protected Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

		// Once camera button pressed, then call this function
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			// Stops the preview so the captured frame stays on screen.
			camera.stopPreview();
			Bitmap frameBitmap = null;

			if (frameProvider.getImageUrls().size() > 0) {
				urlTakenPicture = null;
				// Uses the frame currently shown in the pager, so the pager index must match the
				// frame list.
				String currentImageUrl = frameProvider.getImageUrls().get(frameGallery.getCurrentItem());
				frameBitmap = ImageLoader.getInstance().loadImageSync(currentImageUrl);
				// The loader may hand back the very bitmap the pager shows, and overlayBitmaps
				// recycles what it draws: the frame is drawn from a copy.
				if (frameBitmap != null) {
					frameBitmap = frameBitmap.copy(Bitmap.Config.ARGB_8888, false);
				}
			}

			Bitmap cameraBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Back and front sensors need opposite turns. A 90° turn swaps the sides, so a
			// 1920x1080 capture becomes 1080x1920.
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraBitmap = ImageUtils.rotateBitmap(cameraBitmap, 90f);
			} else {
				cameraBitmap = ImageUtils.rotateBitmap(cameraBitmap, -90f);
			}

			// The frame is drawn over the photo only when a frame was loaded.
			Bitmap bitmap = (frameBitmap == null ? cameraBitmap : ImageUtils.overlayBitmaps(cameraBitmap, frameBitmap));
			// The stored URI string is what later share and discard actions use.
			urlTakenPicture = CapturePhotoUtils.insertImage(
					getContentResolver(),
					bitmap,
					getString(R.string.app_name),
					null);
			toggleSharePicturePanel(true);
		}

	};

}
