package nz.ac.alrirex.isdb.core.app;

import android.support.annotation.NonNull;

import nz.ac.alrirex.isdb.core.adapter.DetailViewAdapter;
import nz.ac.alrirex.isdb.core.adapter.EventDetailViewAdapter;
import nz.ac.alrirex.isdb.core.design.EventItemDecorator;

/**
 * This activity shows details for a specific event: the POI detail view with the event's date and
 * location panel above its document, and the gallery decorated with the event's category.
 */
public class EventDetailActivity extends DetailActivity {

    private EventDetailViewAdapter eventDetailViewAdapter;

    /**
     * Created on the first call and returned again afterwards, so subclasses that add actions
     * through this method add them to the adapter showing the event. The decorator is set here,
     * before DetailActivity hands the event to the adapter, because the adapter decorates while
     * the item is set.
     */
    @NonNull
    @Override
    protected DetailViewAdapter getDetailViewAdapter() {
        if (eventDetailViewAdapter == null) {
            eventDetailViewAdapter = new EventDetailViewAdapter(this);
            eventDetailViewAdapter.setDecorator(new EventItemDecorator());
        }
        return eventDetailViewAdapter;
    }
}
