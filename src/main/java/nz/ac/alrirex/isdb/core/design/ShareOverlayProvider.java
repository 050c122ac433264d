/*
 * Serves share overlay images from the assets folder overlays/share, leaving the default file name
 * to the base class.
 */
package nz.ac.alrirex.isdb.core.design;

import android.content.res.AssetManager;

import nz.ac.alrirex.isdb.core.media.ImageProvider;

public class ShareOverlayProvider extends ImageProvider {

    public ShareOverlayProvider(AssetManager assets) {
        super(assets);
    }

    @Override
    protected String getImageDirectory() {
        return "overlays/share";
    }

}
