/*
 * Checks, under Robolectric against the app's real assets, how CameraOverlayProvider lists overlay
 * frame images and derives each frame's button icon name. Every test builds a provider over the
 * application's AssetManager. One test subclasses the provider to point it at another directory,
 * and tearDown resets app state after each test.
 */
package nz.ac.alrirex.isdb.core.design;

import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import nz.ac.alrirex.isdb.core.AppReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraOverlayProviderTest {

    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void listsTheFramesWithTheDonkeyFrameFirst() {
        // Order matters here: the result must equal exactly this two-element list with the donkey
        // frame first, so any extra frame asset or a different sort order fails.
        assertEquals(Arrays.asList("assets://overlays/frames/donkey_frame.png",
                "assets://overlays/frames/blue_frame.png"),
                new CameraOverlayProvider(assets).getImageUrls());
    }

    @Test
    public void skipsFilesThatAreNeitherPngNorJpg() {
        // Overriding getImageDirectory runs the same listing over the fonts folder, which should
        // hold no PNG or JPG, so an empty list shows the extension filter at work.
        CameraOverlayProvider fonts = new CameraOverlayProvider(assets) {
            @Override
            protected String getImageDirectory() {
                return "fonts";
            }
        };
        assertTrue(fonts.getImageUrls().isEmpty());
    }

    @Test
    public void iconFilenameIsTheFrameNameWithBtnInTheIconsFolder() {
        CameraOverlayProvider frames = new CameraOverlayProvider(assets);
        assertEquals("assets://overlays/frames/icons/btn_donkey_frame.png",
                frames.getIconFilename("assets://overlays/frames/donkey_frame.png"));
        // A bare name with no folder still gets icons/ and a btn_ prefix, so the rule works on the
        // last path segment whatever comes before it.
        assertEquals("icons/btn_blue_frame.png", frames.getIconFilename("blue_frame.png"));
    }
}
