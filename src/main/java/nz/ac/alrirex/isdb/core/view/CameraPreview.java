package nz.ac.alrirex.isdb.core.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface that shows the live preview of one opened camera. The preview starts when the surface
 * is created and restarts when it changes. The camera is neither opened nor released here: its
 * owner (PhotoActivity) releases it on pause.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    static final String TAG = "TippleCore";

    /**
     * May be null when no camera could be opened; the surface then stays empty.
     */
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    /**
     * The preview must be stopped before the surface is set again, so it is stopped and restarted
     * on every change of size or format.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // The preview was not running, which is fine here.
        }
        startPreview(holder);
    }

    /**
     * Nothing to do: the camera's owner stops the preview and releases the camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        // A camera already released by its owner throws, so failures are logged, not thrown.
        try {
            // The screen is portrait while camera sensors are landscape, so the preview is turned
            // by 90 degrees (front cameras are mirrored by the system). PhotoActivity turns the
            // taken picture to match.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }
}
