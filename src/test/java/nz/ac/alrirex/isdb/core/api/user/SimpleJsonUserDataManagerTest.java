/*
 * Writes favourites through one user-data manager and reads them back with a fresh one, so each
 * check sees only what reached the user.json file. The test then overwrites that file by hand to
 * show how an unknown class, a removal and an empty file are handled.
 */
package nz.ac.alrirex.isdb.core.api.user;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SimpleJsonUserDataManagerTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void favouritesAreStoredAndReadBackByClassAndId() throws Exception {
        Event event = new Event();
        event.setId(3);
        event.setName("Study Options Talk");
        event.setCategory(new PoiGroup(1, "1"));
        Poi poi = new Poi();
        poi.setId(7);

        new SimpleJsonUserDataManager().putFavouriteContentItems(Arrays.<ContentItem>asList(event, poi));
        // A new manager reads the file rather than the first manager's memory.
        List<ContentItem> stored = new SimpleJsonUserDataManager().listFavouriteContentItems();
        // Equality holds even though the name is lost: only class and id are kept, as the null
        // name two lines down shows.
        assertEquals(Arrays.<ContentItem>asList(event, poi), stored);
        assertTrue(stored.get(0) instanceof Event);
        assertNull(stored.get(0).getName());

        // This is the same file the manager uses, under AppConfig's user data directory.
        File userData = new File(AppConfig.getInstance().getUserDataDirectory(), "user.json");
        try (FileWriter writer = new FileWriter(userData)) {
            writer.write("{\"favouriteContentItems\":[{\"itemClass\":\"nz.ac.alrirex.isdb.core.model.Gone\",\"itemId\":1},"
                    + "{\"itemClass\":\"nz.ac.alrirex.isdb.core.model.Event\",\"itemId\":2}]}");
        }
        stored = new SimpleJsonUserDataManager().listFavouriteContentItems();
        // An entry naming a class that does not exist reads back as a null slot rather than an
        // error, and the next entry still loads.
        assertNull(stored.get(0));
        assertEquals(2, stored.get(1).getId());

        // Removing a favourite leaves out the one that can't be read back.
        ApiClientFactory.getInstance().getUserApiClient(RuntimeEnvironment.getApplication())
                .removeFavouriteContentItem(stored.get(1));
        // A fresh manager reads the file as the removal rewrote it.
        assertTrue(new SimpleJsonUserDataManager().listFavouriteContentItems().isEmpty());

        // An empty file, left by a failed write, reads as no favourites.
        new FileWriter(userData).close();
        // A fresh manager again, now reading the zero-length file.
        assertTrue(new SimpleJsonUserDataManager().listFavouriteContentItems().isEmpty());
    }
}
