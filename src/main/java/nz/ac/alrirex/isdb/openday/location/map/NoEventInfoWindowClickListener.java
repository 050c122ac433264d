/*
 * Handles map info-window clicks but ignores clicks whose marker resolves to an Event. Any other
 * content item goes to the base handler.
 */
package nz.ac.alrirex.isdb.openday.location.map;

import com.google.android.gms.maps.model.Marker;

import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.location.map.InfoWindowClickListener;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;

public class NoEventInfoWindowClickListener extends InfoWindowClickListener {

	// ############### Constructor
	
	public NoEventInfoWindowClickListener(MapActivity mapActivity) {
		super(mapActivity);
	}

	// ############# Interface methods
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		ContentItem contentItem = getContentItem(marker);
		
		// A null content item is not an Event, so it is still passed to the base handler.
		if (!(contentItem instanceof Event)) {
			super.onInfoWindowClick(marker);
		}
	}
}
