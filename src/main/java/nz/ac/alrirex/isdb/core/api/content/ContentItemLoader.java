/*
 * Source of raw content for the API client caches: lists of each content type, plus parsed
 * Documents looked up by URL or path.
 */
package nz.ac.alrirex.isdb.core.api.content;

import java.util.List;

import nz.ac.alrirex.isdb.core.model.Document;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.NamedLocation;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.core.model.Tour;

/**
 * Interface for classes that retrieve content items.
 *
 */
public interface ContentItemLoader {

    List<Poi> listPois();

    List<Tour> listTours();

    List<PoiGroup> listPoiGroups();

    List<Event> listEvents();

    List<NamedLocation> listNamedLocations();

    Document getDocument(String url);
}
