/*
 * Serves camera frame overlays from the assets folder overlays/frames and maps a frame path to its
 * button icon path.
 */
package nz.ac.alrirex.isdb.core.design;

import android.content.res.AssetManager;

import nz.ac.alrirex.isdb.core.media.ImageProvider;

public class CameraOverlayProvider extends ImageProvider {

    public CameraOverlayProvider(AssetManager assets) {
        super(assets);
    }

    public String getIconFilename(String url) {
        // For a/b.png the slash index plus one is 2, giving a/icons/btn_b.png; with no slash it is
        // 0, giving icons/btn_b.png.
        int iLastSlash = url.lastIndexOf('/') + 1;
        String filePath = url.substring(0, iLastSlash) + "icons/btn_" + url.substring(iLastSlash);
        return filePath;
    }

    @Override
    protected String getImageDirectory() {
        return "overlays/frames";
    }

    @Override
    protected String getDefaultImageFilename() {
        return "donkey_frame.png";
    }

}
