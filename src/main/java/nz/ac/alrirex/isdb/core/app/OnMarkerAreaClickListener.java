package nz.ac.alrirex.isdb.core.app;

import nz.ac.alrirex.isdb.core.location.map.MapItem;

/**
 * Callback for a click on the area around a map marker.
 */
public interface OnMarkerAreaClickListener {

    /**
     * Called on marker area click
     *
     * @param mapItem the clicked map item
     * @return true to consume the click
     */
    public boolean onClick(MapItem mapItem);

}
