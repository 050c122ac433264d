package nz.ac.alrirex.isdb.core.util;

import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nz.ac.alrirex.isdb.core.AppReset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void jsonIsReadAsADocumentOtherFilesAsTextAndAnUnreadableFileAsNothing() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        String spoken = ContentLoader.loadFile("assets://content/documents/poi_1.json", assets);
        assertTrue(spoken.startsWith("About the faculty. \n\nThe Faculty of Arts"));
        // loadFile on a JSON document returns exactly what loadDocument's asTtsContent gives.
        assertEquals(ContentLoader.loadDocument("content/documents/poi_1.json", assets).asTtsContent(), spoken);
        String text = ContentLoader.loadFile("content/documents/poi_2.txt", assets);
        assertTrue(text.startsWith("The Faculty of Science and Engineering has"));
        assertEquals(text, ContentLoader.loadFile("assets://content/documents/poi_2.txt", assets));

        // A missing file yields "" whatever its extension, and loadDocument yields an empty
        // document.
        assertEquals("", ContentLoader.loadFile("assets://content/documents/missing.txt", assets));
        assertEquals("", ContentLoader.loadFile("assets://content/documents/missing.json", assets));
        assertTrue(ContentLoader.loadDocument("assets://content/documents/missing.json", assets).isEmpty());
    }
}
