/*
 * Runs the factory's content client over the app's bundled assets, and runs the JSON loader over a
 * one-file asset package built on the fly. The date test shows that events are filtered by
 * calendar day alone. The id test shows lookup by a list of ids. The last test shows how an
 * event's category is built from its categoryName field. The ids helper flattens each result into
 * one string in sort order, so each assertion is a single comparison.
 */
package nz.ac.alrirex.isdb.core.api.content;

import android.app.Application;
import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.SortOrder;
import nz.ac.alrirex.isdb.core.model.Event;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AssetContentApiClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void dayFilterComparesDayAndMonthOnly() throws Exception {
        // The client comes from the factory singleton. tearDown's reset makes the next test build
        // a fresh one.
        ContentApiClient client = ApiClientFactory.getInstance().getContentApiClient(app);
        SortKey byDate = new SortKey("DATE", SortOrder.ASC);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        // Events 101 to 103 fall on 27 August and come back in date order.
        assertEquals("101 102 103", ids(client.getEvents(null, byDate, format.parse("2027-08-27"))));
        // The year 2031 still matches the 28 August events 104 and 105, so the year is ignored.
        assertEquals("104 105", ids(client.getEvents(null, byDate, format.parse("2031-08-28"))));
        // The 28th again, but in September, matches nothing, so the month does count.
        assertEquals("", ids(client.getEvents(null, byDate, format.parse("2027-09-28"))));
        // A null date turns the filter off, and all five events come back.
        assertEquals("101 102 103 104 105", ids(client.getEvents(null, byDate, null)));
    }

    @Test
    public void eventsByIdAreOnlyThoseAskedFor() {
        ContentApiClient client = ApiClientFactory.getInstance().getContentApiClient(app);
        // The ids are asked for as 104 then 102 and come back as 102, 104: the date sort sets the
        // order, not the request.
        assertEquals("102 104", ids(client.getEvents(Arrays.asList(104, 102), "", new SortKey("DATE", SortOrder.ASC))));
    }

    @Test
    public void eventCategoryIsBuiltFromTheCategoryName() throws Exception {
        String json = "[{\"id\":1,\"name\":\"A\",\"categoryName\":\"12\"},"
                + "{\"id\":2,\"name\":\"B\",\"categoryName\":\"  \"},"
                + "{\"id\":3,\"name\":\"C\"},"
                + "{\"id\":4,\"name\":\"D\",\"categoryName\":\"Talks\"}]";
        // The loader reads a package that holds only this JSON, at events/locations.json, where
        // its event listing looks.
        List<Event> events = new JsonContentItemLoader(assets("events/locations.json", json)).listEvents();

        // A numeric categoryName of "12" gives both id 12 and name "12".
        assertEquals(12, events.get(0).getCategory().getId());
        assertEquals("12", events.get(0).getCategory().getName());
        // A blank name gives id 0 and the name "0".
        assertEquals(0, events.get(1).getCategory().getId());
        assertEquals("0", events.get(1).getCategory().getName());
        // With no categoryName at all, the event still gets a category, with id 0.
        assertEquals(0, events.get(2).getCategory().getId());
        // A non-numeric name keeps its text as the name but gets id 0.
        assertEquals(0, events.get(3).getCategory().getId());
        assertEquals("Talks", events.get(3).getCategory().getName());
    }

    /**
     * Joins the ids with single spaces, so an empty list gives the empty string.
     */
    private static String ids(List<Event> events) {
        StringBuilder ids = new StringBuilder();
        for (Event event : events) {
            ids.append(ids.length() > 0 ? " " : "").append(event.getId());
        }
        return ids.toString();
    }

    /**
     * An AssetManager over a package holding just the one asset.
     */
    private AssetManager assets(String path, String content) throws Exception {
        // TemporaryFolder.newFile throws if the file already exists, so this helper can run only
        // once per test.
        File apk = folder.newFile("content.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The AssetManager serves entries under assets/ as assets with that prefix dropped.
            zip.putNextEntry(new ZipEntry("assets/" + path));
            zip.write(content.getBytes("UTF-8"));
            zip.closeEntry();
        }
        // AssetManager's constructor and addAssetPath are hidden APIs, so both are reached by
        // reflection. The manager then reads the zip as an asset package.
        AssetManager assets = ReflectionHelpers.callConstructor(AssetManager.class);
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath",
                ReflectionHelpers.ClassParameter.from(String.class, apk.getAbsolutePath()));
        return assets;
    }
}
