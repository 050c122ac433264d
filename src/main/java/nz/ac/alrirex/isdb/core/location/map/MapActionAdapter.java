/*
 * Base for list adapters on the map screen. It gives subclasses the hosting map activity, its
 * resources and the map items held by the activity's map holder.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.content.res.Resources;
import android.widget.BaseAdapter;

import java.util.Collection;

import nz.ac.alrirex.isdb.core.app.MapActivity;

public abstract class MapActionAdapter extends BaseAdapter {
    private MapActivity activity;

    public MapActionAdapter(MapActivity activity) {
        this.activity = activity;
    }

    protected MapActivity getActivity() {
        return activity;
    }

    /**
     * Fetched from the holder on every call rather than cached in the adapter.
     */
    protected Collection<MapItem> getMapItems() {
        return activity.getMapHolder().getMapItems();
    }

    protected Resources getResources() {
        return activity.getResources();
    }


}
