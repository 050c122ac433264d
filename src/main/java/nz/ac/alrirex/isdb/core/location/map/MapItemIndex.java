/*
 * Indexes map items by their drawn marker and by their location's logical key, so an item can be
 * found from either a marker or an id. Only the key map decides size and the item collection.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.util.Log;

import com.google.android.gms.maps.model.Marker;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MapItemIndex {

    static final String TAG = "TippleCore";

    private Map<Marker, MapItem> markerMap = new HashMap<>();
    private Map<String, MapItem> idToMapItems = new HashMap<>();

    /**
     * A marker mapping is made only if the item already has a marker when indexed. On a repeated
     * logical key the error is logged and the first item is kept.
     */
    public void index(MapItem mapItem) {
        if (mapItem.getMarker() != null) {
            markerMap.put(mapItem.getMarker(), mapItem);
        }

        String id = mapItem.getLocation().getLogicalKey();
        if (idToMapItems.containsKey(id)) {
            Log.e(TAG, "Duplicate key " + id + " in map item index");
        } else {
            idToMapItems.put(id, mapItem);
        }
    }

    public MapItem get(Marker marker) {
        return markerMap.get(marker);
    }

    /**
     * Keyed by the logical key used in index.
     */
    public MapItem get(String contentItemId) {
        return idToMapItems.get(contentItemId);
    }

    public Collection<Marker> getMarkers() {
        return markerMap.keySet();
    }

    /**
     * A live view of the key map's values, in hash order.
     */
    public Collection<MapItem> getMapItems() {
        return idToMapItems.values();
    }

    public int size() {
        return idToMapItems.size();
    }

}
