package nz.ac.alrirex.isdb.core.api.content;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Document;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.NamedLocation;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.core.model.Tour;

/**
 * This is the Interface for interacting with the *Local Content* API. Methods in this interface
 * provide access to all of the tour and location content available to the user.
 */
public interface ContentApiClient {

    /**
     * Return the POI in this app which has the specified ID.
     *
     * @param poiId The ID of the POI to return
     * @return The POI with the supplied ID
     */
    @Nullable
    Poi getPoi(int poiId);

    /**
     * Returns a list of all POIs
     *
     * @return List of unsorted POIs
     */
    @NonNull
    List<Poi> getPois();

    /**
     * Returns a list of all POIs filtered by search key and sorted by sort key.
     *
     * @return The POIs filtered by search key and sorted by sort key.
     */
    @NonNull
    List<Poi> getPois(String searchKey, SortKey sortKey);

    /**
     * Return a filtered list of POIs
     *
     * @param poiGroup to filter POIs
     * @param searchKey to filter POIs
     * @param sortKey to sort the filtered POI list
     *
     * @return A list of filtered POIs or an empty list.
     */
    @NonNull
    List<Poi> getPois(PoiGroup poiGroup, String searchKey, SortKey sortKey);

    /**
     * Returns the list of POI groups
     *
     * @return The list of POI groups
     */
    @NonNull
    List<PoiGroup> getPoiGroups();

    /**
     * Returns the POI group with the supplied ID
     *
     * @param poiGroupId The ID of the POI group to return
     * @return The POI group with the supplied ID
     */
    @Nullable
    PoiGroup getPoiGroup(int poiGroupId);

    /**
     * Return the POI group with the name
     */
    @Nullable
    PoiGroup getPoiGroup(String poiGroupName);

    /**
     * Returns a list of Tours.
     *
     * @return A list of Tours or an empty list.
     */
    @NonNull
    List<Tour> getTours();

    /**
     * Returns a list of Events
     */
    @NonNull
    List<Event> getEvents();

    /**
     * All Events for the poi group.
     */
    @NonNull
    List<Event> getEvents(PoiGroup poiGroup);

    /**
     * Return the event with the id.
     */
    @Nullable
    Event getEvent(int id);

    /**
     * Returns the list of filtered and sorted events
     *
     * @param searchKey Search term
     * @param sortKey   Sort field or null for no sorting.
     * @param date      The date of the day to be found, or null if any date is acceptable.
     * @return A filtered and sorted list of events
     */
    @NonNull
    List<Event> getEvents(String searchKey, SortKey sortKey, Date date);

    /**
     * Returns the list of filtered and sorted events to the POI group
     *
     * @param poiGroup  The POI group the event has to have.
     * @param searchKey Search term
     * @param sortKey   Sort field or null for no sorting.
     * @param date      The date of the day to be found, or null if any date is acceptable.
     * @return A filtered and sorted list of events
     */
    @NonNull
    List<Event> getEvents(PoiGroup poiGroup, String searchKey, SortKey sortKey, Date date);

    /**
     * Returns the list of filtered and sorted events
     *
     * @param ids       The ids of the events to be found.
     * @param searchKey Search term
     * @param sortKey   Sort field or null for no sorting.
     * @return A filtered and sorted list of events
     */
    @NonNull
    List<Event> getEvents(Collection<Integer> ids, String searchKey, SortKey sortKey);

    /**
     * Return the named location with the ID
     */
    @Nullable
    NamedLocation getNamedLocation(int namedLocationId);


    /**
     * Returns a list of named locations.
     */
    @NonNull
    List<NamedLocation> getNamedLocations();

    /**
     * Returns a document for a given document URL.
     *
     * @param documentUrl URL at which the document is located
     * @return The document at the specified document URL
     */
    @Nullable
    Document getDocument(@NonNull String documentUrl);

    /**
     * Updates the provided contentItem with the new ContentItem from the Api.
     *
     * @param contentItem that needs to be updated.
     * @return the new ContentItem Object.
     */
    <T extends ContentItem> T refresh(T contentItem);

    /**
     * Reset the content loader so the data gets reloaded again.
     */
    void reset();

}
