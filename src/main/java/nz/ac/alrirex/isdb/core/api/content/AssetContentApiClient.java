/*
 * Content API backed by the app's bundled assets. A JsonContentItemLoader reads the data, and
 * per-type caches are built on top of it. Query methods take cached lists and pass them through
 * ContentItemUtils for group and search filtering and for sorting; event queries can also be
 * narrowed to a calendar day. The caches are static, so every instance reads the same data, and
 * reset or a new instance rebuilds them for all.
 */
package nz.ac.alrirex.isdb.core.api.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.ContentItemUtils;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.content.cache.EventCache;
import nz.ac.alrirex.isdb.core.api.content.cache.PoiCache;
import nz.ac.alrirex.isdb.core.api.content.cache.PoiGroupCache;
import nz.ac.alrirex.isdb.core.api.content.cache.TourCache;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Document;
import nz.ac.alrirex.isdb.core.model.DocumentSection;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.NamedLocation;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.core.util.ContentLoader;

public class AssetContentApiClient implements ContentApiClient {

    private final Context context;
    static PoiCache poiCache = null;
    static PoiGroupCache poiGroupCache = null;
    static TourCache tourCache = null;
    static EventCache eventCache = null;
    ContentItemLoader loader;

    public AssetContentApiClient(Context context) {
        this.context = context;
        reset();
    }

    @Override
    public void reset() {
        loader = new JsonContentItemLoader(context.getAssets());
        poiGroupCache = new PoiGroupCache(loader);
        // The POI group cache is built first because the POI cache is given it.
        poiCache = new PoiCache(poiGroupCache, loader);
        tourCache = new TourCache(loader);
        eventCache = new EventCache(loader);
    }

    @Override
    public Poi getPoi(int poiId) {
        return poiCache.getItem(poiId);
    }

    @Override
    @NonNull
    public List<Poi> getPois() {
        return getPois(null, null);
    }

    @Override
    @NonNull
    public List<Poi> getPois(String searchKey, SortKey sortKey) {
        return getPois(null, searchKey, sortKey);
    }

    @Override
    @NonNull
    public List<Poi> getPois(PoiGroup poiGroup, String searchKey, SortKey sortKey) {
        // searchData cannot take null, so a missing key becomes the empty search, which applies no
        // name filter.
        if (searchKey == null) {
            searchKey = ContentItemUtils.EMPTY_SEARCH;
        }

        List<Poi> filteredPois = ContentItemUtils.searchData(poiCache.getItems(), poiGroup, searchKey);

        if (sortKey != null) {
            ContentItemUtils.sortData(filteredPois, sortKey);
        }

        return filteredPois;
    }

    @Override
    @NonNull
    public List<PoiGroup> getPoiGroups() {
        return poiGroupCache.getItems();
    }

    @Override
    @Nullable
    public PoiGroup getPoiGroup(int poiGroupId) {
        return poiGroupCache.getItem(poiGroupId);
    }

    @Override
    @Nullable
    public PoiGroup getPoiGroup(String name) {
        return poiGroupCache.getByName(name);
    }

    @Override
    @NonNull
    public List<Tour> getTours() {
        return tourCache.getItems();
    }

    @Override
    @NonNull
    public List<Event> getEvents() {
        return eventCache.getItems();
    }

    @Override
    @NonNull
    public List<Event> getEvents(PoiGroup poiGroup) {
        return getEvents(poiGroup, null, null, null);
    }

    @Override
    @Nullable
    public Event getEvent(int id) {
        return eventCache.getItem(id);
    }

    @Override
    @NonNull
    public List<Event> getEvents(String searchKey, SortKey sortKey, Date date) {
        // The four-argument overload already sorts when sortKey is set; sortData then runs on the
        // list again.
        List<Event> filteredEvents = getEvents(null, searchKey, sortKey, date);

        if (sortKey != null) {
            ContentItemUtils.sortData(filteredEvents, sortKey);
        }

        return filteredEvents;
    }

    @Override
    @NonNull
    public List<Event> getEvents(PoiGroup poiGroup, String searchKey, SortKey sortKey, Date date) {
        if (searchKey == null) {
            searchKey = ContentItemUtils.EMPTY_SEARCH;
        }

        List<Event> filteredEvents = ContentItemUtils.searchData(eventCache.getItems(), poiGroup, searchKey);

        if (sortKey != null) {
            ContentItemUtils.sortData(filteredEvents, sortKey);
        }

        // The filter compares only the day of month and the month in the default time zone. For
        // example, a 3 March filter keeps events starting on 3 March of any year. Events with no
        // start date are always kept.
        if (date != null) {
            Calendar filterDate = Calendar.getInstance();
            filterDate.setTime(date);
            int filterDay = filterDate.get(Calendar.DAY_OF_MONTH);
            int filterMonth = filterDate.get(Calendar.MONTH);

            Iterator<Event> eventIterator = filteredEvents.iterator();
            while (eventIterator.hasNext()) {
                Event event = eventIterator.next();
                if (event.getStart() != null) {
                    Calendar eventDate = Calendar.getInstance();
                    eventDate.setTime(event.getStart());

                    if (filterDay != eventDate.get(Calendar.DAY_OF_MONTH)
                            || filterMonth != eventDate.get(Calendar.MONTH)) {
                        // Removing through the iterator is what allows dropping items while
                        // looping over the list.
                        eventIterator.remove();
                    }
                }
            }
        }

        return filteredEvents;
    }

    @Override
    @NonNull
    public List<Event> getEvents(Collection<Integer> ids, String searchKey, SortKey sortKey) {
        if (searchKey == null) {
            searchKey = ContentItemUtils.EMPTY_SEARCH;
        }

        List<Event> events = new ArrayList<>();
        for (Event event : eventCache.getItems()) {
            // Each event costs one contains call on the given collection, so a Set keeps this fast
            // for many ids.
            if (ids.contains(event.getId())) {
                events.add(event);
            }
        }

        List<Event> filteredEvents = ContentItemUtils.searchData(events, null, searchKey);

        if (sortKey != null) {
            ContentItemUtils.sortData(filteredEvents, sortKey);
        }

        return filteredEvents;
    }

    @Override
    public NamedLocation getNamedLocation(int namedLocationId) {
        // A linear scan over a fresh loader call each time; returns the first id match, or null.
        for (NamedLocation namedLocation : getNamedLocations()) {
            if (namedLocationId == namedLocation.getId()) {
                return namedLocation;
            }
        }
        return null;
    }

    @Override
    @NonNull
    public List<NamedLocation> getNamedLocations() {
        return loader.listNamedLocations();
    }

    @Override
    public Document getDocument(@NonNull String path) {
        // Paths ending in "json" are parsed by the loader. Any other asset is read as text and
        // wrapped in a Document with a single section.
        if (path.endsWith("json")) {
            return loader.getDocument(path);
        } else {
            String documentContent = ContentLoader.loadFile(path, getContext().getAssets());
            Document document = new Document();
            document.addSection(new DocumentSection(documentContent));
            return document;
        }
    }

    @Override
    public <T extends ContentItem> T refresh(T contentItem) {
        Class<? extends ContentItem> contentItemClass = contentItem.getClass();
        // Matches the exact Event class only, so subclasses and all other item types return null;
        // an Event is reloaded by id from the event cache.
        if (contentItemClass.equals(Event.class)) {
            //noinspection unchecked
            return (T) eventCache.getItem(contentItem.getId());
        }
        return null;
    }

    public Context getContext() {
        return context;
    }
}
