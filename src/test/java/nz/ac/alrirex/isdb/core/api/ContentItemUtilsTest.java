/*
 * Checks the static search and sort helpers against events and groups built in memory, without
 * reading any content assets. The fields build two groups and four events for each test instance.
 * Each test passes them to a helper in a chosen order and compares the exact list that comes back.
 * tearDown clears the app singletons so the next Robolectric run starts fresh.
 */
package nz.ac.alrirex.isdb.core.api;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContentItemUtilsTest {

    private final PoiGroup talks = new PoiGroup(1, "Talks");
    private final PoiGroup tours = new PoiGroup(2, "Tours");

    private final Event welcome = event(1, "Welcome talk", talks, "2027-08-27 09:00", "Hall");
    private final Event lab = event(2, "lab tour", tours, "2027-08-27 10:00", "E Block");
    private final Event bus = event(3, "Bus tour", tours, "2027-08-28 08:00", "Desk");
    /**
     * loose has no category, but its name still contains "Tour", which the search test relies on.
     */
    private final Event loose = event(4, "Tour without a category", null, "2027-08-28 09:00", "Atrium");

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void searchMatchesNameAndGroupIgnoringCase() {
        List<ContentItem> items = Arrays.<ContentItem>asList(welcome, lab, talks, loose, bus);

        // An empty query returns the whole list in its given order, including the talks group
        // object and the uncategorised event.
        assertEquals(items, ContentItemUtils.searchData(items, ""));
        // Only lab and bus come back. loose is left out although its name holds "Tour", and the
        // talks group itself does not match.
        assertEquals(Arrays.asList(lab, bus), ContentItemUtils.searchData(items, "TOUR"));
        // A new group with id 9 and the lower-case name "tours" selects the same two events as the
        // tours group, and the empty query matches every name.
        assertEquals(Arrays.asList(lab, bus), ContentItemUtils.searchData(items, new PoiGroup(9, "tours"), ""));
        // The group and the query together narrow the result to bus alone.
        assertEquals(Arrays.asList(bus), ContentItemUtils.searchData(items, tours, "bus"));
    }

    @Test
    public void sortByEachField() {
        List<Event> events = new ArrayList<>(Arrays.asList(bus, welcome, lab));

        // This order needs a case-insensitive comparison: "lab tour" falls between "Bus tour" and
        // "Welcome talk", whereas plain code-point order would put lower-case "lab" last.
        ContentItemUtils.sortData(events, new SortKey("NAME", SortOrder.ASC));
        assertEquals(Arrays.asList(bus, lab, welcome), events);
        ContentItemUtils.sortData(events, new SortKey("DATE", SortOrder.ASC));
        assertEquals(Arrays.asList(welcome, lab, bus), events);
        // The locations sort as Desk, E Block, Hall.
        ContentItemUtils.sortData(events, new SortKey("LOCATION", SortOrder.ASC));
        assertEquals(Arrays.asList(bus, lab, welcome), events);
        ContentItemUtils.sortData(events, new SortKey("DATE", SortOrder.DESC));
        assertEquals(Arrays.asList(bus, lab, welcome), events);
        // bus and lab tie on Tours. The expected bus-before-lab is also their order from the
        // previous sort.
        ContentItemUtils.sortData(events, new SortKey("CATEGORY", SortOrder.ASC));
        assertEquals(Arrays.asList(welcome, bus, lab), events);
        // A key that matches no field is expected to leave the list exactly as it was.
        ContentItemUtils.sortData(events, new SortKey("SIZE", SortOrder.DESC));
        assertEquals(Arrays.asList(welcome, bus, lab), events);
    }

    /**
     * Parses start in the default time zone. A bad date string becomes an AssertionError, which
     * fails while the test instance is built, since the fields call this method.
     */
    private static Event event(int id, String name, PoiGroup category, String start, String location) {
        Event event = new Event();
        event.setId(id);
        event.setName(name);
        event.setCategory(category);
        event.setLocation(location);
        try {
            event.setStart(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start));
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
        return event;
    }
}
