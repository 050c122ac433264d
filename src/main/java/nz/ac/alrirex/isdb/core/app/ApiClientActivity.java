/*
 * Base activity that, on creation, asks for storage permission and measures the screen to size map
 * markers. It builds one content API client on first request for subclasses to share. Subclasses
 * can read Serializable extras from the starting intent through getSerializable.
 */
package nz.ac.alrirex.isdb.core.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.Serializable;

import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.api.content.ContentApiClient;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;

public abstract class ApiClientActivity extends DrawerActivity {

    private static int MARKER_FRACTION = 14;


    private ContentApiClient apiClient;

    private int markerSize;

    private int displayWidth;

    private int displayHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.verifyStoragePermissions(this, 1);

        // System resources give the metrics of the whole display, not of this activity's window.
        DisplayMetrics size = Resources.getSystem().getDisplayMetrics();
        displayWidth = size.widthPixels;
        displayHeight = size.heightPixels;

        // Markers take a fourteenth of the shorter screen side: a 1080 x 1920 display gives 1080 /
        // 14 = 77 pixels with integer division.
        markerSize = Math.min(displayHeight, displayWidth) / MARKER_FRACTION;
    }

    public ContentApiClient getContentApiClient() {
        // The client is made on first use and then kept for the rest of this activity's life.
        if (apiClient == null) {
            apiClient = ApiClientFactory.getInstance().getContentApiClient(this);
        }
        return apiClient;
    }

    public int getMarkerSize() {
        return markerSize;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    protected Serializable getSerializable(String key) {
        // get Serializable from extras
        Serializable serializable = null;
        // A null key or an intent without extras gives null instead of throwing.
        if (key != null) {
            Intent intent = getIntent();
            Bundle data = intent.getExtras();
            if (data != null) {
                serializable = data.getSerializable(key);
            }
        }
        return serializable;
    }
}
