/*
 * Reads the app's content from bundled assets and turns it into model lists. The constructor asks
 * the app factory's data source provider for the asset paths of points of interest, groups, named
 * locations and events, and each list method opens its path through ContentLoader and parses a
 * JSON array with the shared Gson. Tours come instead from every .json file in the discover asset
 * folder, one tour per file. A read error is logged and gives an empty list, or skips that tour,
 * rather than throwing.
 */
package nz.ac.alrirex.isdb.core.api.content;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.model.Document;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.NamedLocation;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.PoiGroup;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.core.model.TourPoint;
import nz.ac.alrirex.isdb.core.util.ContentLoader;

public class JsonContentItemLoader implements ContentItemLoader {


	/**
	 * Asset paths are fixed once at construction, so a later change in the data source provider
	 * does not reach an existing loader.
	 */
	public final String POI_FILE;
	public final String POI_GROUP_FILE;
	public final String NAMED_LOCATIONS_FILE;
	public final String EVENT_FILE;
	public static final String DISCOVER_DIR = "discover";

	static final String TAG = "TippleCore";
	AssetManager assetManager;

	public JsonContentItemLoader(AssetManager assetManager) {
		this.assetManager = assetManager;
		final DataSourceProvider dataSourceProvider = AppConfig.getInstance().getAppFactory().getDataSourceProvider();
		POI_FILE = dataSourceProvider.getPoiDataSource();
		POI_GROUP_FILE = dataSourceProvider.getPoiGroupDataSource();
		NAMED_LOCATIONS_FILE = dataSourceProvider.getNamedLocationsDataSource();
		EVENT_FILE = dataSourceProvider.getEventDataSource();
	}

	@Override
	public List<Poi> listPois() {
		List<Poi> pois;
		try (Reader reader = ContentLoader.getBufferedReader(POI_FILE,assetManager)) {
			// The anonymous TypeToken subclass keeps the generic List<Poi> type at runtime, so
			// Gson builds Poi objects rather than generic maps.
			Type listType = new TypeToken<List<Poi>>(){}.getType();
			pois = ContentLoader.getGson().fromJson(reader, listType);
		} catch (IOException e) {
			Log.e(TAG, "Error while reading asset " + POI_FILE, e);
			// On IOException an immutable empty list is returned, so callers must copy it before
			// adding to it.
			pois = Collections.emptyList();
		}
		return pois;
	}

	@Override
	public List<PoiGroup> listPoiGroups() {
		List<PoiGroup> poiGroups;
		try (Reader reader = ContentLoader.getBufferedReader(POI_GROUP_FILE,assetManager)) {
			Type listType = new TypeToken<List<PoiGroup>>(){}.getType();
			poiGroups = ContentLoader.getGson().fromJson(reader, listType);
		} catch (IOException e) {
			Log.e(TAG, "Error while reading asset " + POI_GROUP_FILE, e);
			poiGroups = Collections.emptyList();
		}
		return poiGroups;

	}

	@Override
	public List<Event> listEvents() {

		List<Event> events;
		try (Reader reader = ContentLoader.getBufferedReader(EVENT_FILE,assetManager)) {
			Type listType = new TypeToken<List<Event>>(){}.getType();
			events = ContentLoader.getGson().fromJson(reader, listType);

			for( Event event : events ) {
				PoiGroup poiGroup = new PoiGroup();

				String categoryName;
				// A missing or blank category falls back to "0", so every event still gets a
				// category group.
				if( event.getCategoryName() == null || event.getCategoryName().trim().length() == 0 ) {
					categoryName = "0";
				} else {
					categoryName = event.getCategoryName();
				}
				try {
					poiGroup.setName( categoryName );
					// The category text is always kept as the group name; a numeric name such as
					// "12" gives id 12, while a name such as "Music" fails parsing and the id
					// falls back to 0.
					poiGroup.setId( Integer.parseInt(categoryName) );
				} catch (NumberFormatException e) {
					L.d("Cannot convert event category to integer", e);
					poiGroup.setId(0);
				}
				// Each event gets its own new PoiGroup built from its category text, not a group
				// from the POI group list.
				event.setCategory( poiGroup );

			}
		} catch (IOException e) {
			Log.e(TAG, "Error while reading asset " + EVENT_FILE, e);
			events = Collections.emptyList();
		}
		return events;
	}


	@Override
	public List<Tour> listTours() {
		List<Tour> tours = new ArrayList<>();
		// listJsonFiles yields paths such as "discover/a.json"; an empty or unlistable folder
		// gives an empty tour list.
		for( String file : listJsonFiles(DISCOVER_DIR)) {
			try (Reader reader = ContentLoader.getBufferedReader(file, assetManager)) {
				Tour tour = ContentLoader.getGson().fromJson(reader, Tour.class);
				// Sets the back-link from each parsed point to its tour, so a point can reach the
				// tour it belongs to.
				for (TourPoint point : tour.getPoints()) {
					point.setTour(tour);
				}
				tours.add(tour);
			} catch (IOException e) {
				Log.e(TAG, "Error while reading asset: "+ file, e);
			}
		}
		return tours;
	}

	@Override
	public List<NamedLocation> listNamedLocations() {
		List<NamedLocation> list;
		try (Reader reader = ContentLoader.getBufferedReader(NAMED_LOCATIONS_FILE,assetManager)) {
			Type listType = new TypeToken<List<NamedLocation>>(){}.getType();
			list = ContentLoader.getGson().fromJson(reader, listType);
		} catch (IOException e) {
			Log.e(TAG, "Error while reading asset " + NAMED_LOCATIONS_FILE, e);
			list = Collections.emptyList();
		}
		return list;
	}

	/**
	 * Creates list of paths to all json files in directory relative to assets.
	 *
	 * @param directory relative to assets directory
	 * @return List of paths for each file
	 */
	protected Collection<String> listJsonFiles(final String directory) {

		List<String> files = new ArrayList<>();

		try {
			// AssetManager.list returns bare names, so the directory is prefixed; the ".json"
			// check is case-sensitive, so "a.JSON" is skipped.
			String[] assets = assetManager.list(directory);
			for (String file: assets) {
				if (file.endsWith(".json")) {
					files.add(directory + File.separator + file);
				}
			}
		} catch (IOException e) {
			// A listing error leaves the list empty instead of throwing.
			Log.e(TAG, "Error while listing folder " + directory, e);
		}

		return files;
	}


	@Override
	public Document getDocument(String url) {
		return ContentLoader.loadDocument(url, assetManager);
	}
}
