package nz.ac.alrirex.isdb.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;

/**
 * Starts activities through the app's activity registry and requests runtime permissions.
 */
public final class ActivityUtils {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] MAP_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    private ActivityUtils() {
    }

    /**
     * Starts the activity registered for the given class (AppConfig.getCustomActivity), so a core
     * activity opens the app's own subclass where one is registered.
     */
    public static void startActivity(Context context, Class activityClass) {
        context.startActivity(createIntent(context, activityClass));
    }

    /**
     * As {@link #startActivity(Context, Class)}, passing one extra, e.g. the current content item
     * under "CurrentPoi".
     */
    public static void startActivity(Context context, Class activityClass, String key, Serializable value) {
        Intent intent = createIntent(context, activityClass);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context, Class activityClass) {
        Intent intent = new Intent(context, AppConfig.getInstance().getCustomActivity(activityClass));
        // Outside an activity (e.g. the application context) a new task is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Requests reading and writing external storage, where not yet granted.
     */
    public static void verifyStoragePermissions(Activity activity, int requestCode) {
        verifyPermissions(activity, STORAGE_PERMISSIONS, requestCode);
    }

    /**
     * Requests fine and coarse location, where not yet granted.
     */
    public static void verifyMapPermissions(Activity activity, int requestCode) {
        verifyPermissions(activity, MAP_PERMISSIONS, requestCode);
    }

    /**
     * Requests the camera, where not yet granted.
     */
    public static void verifyCameraPermissions(Activity activity, int requestCode) {
        verifyPermissions(activity, CAMERA_PERMISSIONS, requestCode);
    }

    /**
     * Requests only the permissions that are not granted yet; the result arrives in the
     * activity's onRequestPermissionsResult under the request code.
     */
    private static void verifyPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }
}
