/*
 * Lists the events the user marked as favourite and keeps that list in step with favourite
 * changes. onCreate builds a listener and registers it with the user API client, and onDestroy
 * unregisters it. updateContentItems reloads the favourite events into the shared content item
 * holder and refreshes the image adapter. When an item is un-favourited, the listener waits two
 * seconds and then drops it from the holder.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.Date;
import java.util.List;

import nz.ac.alrirex.isdb.core.api.ApiClientFactory;
import nz.ac.alrirex.isdb.core.api.SortKey;
import nz.ac.alrirex.isdb.core.api.SortOrder;
import nz.ac.alrirex.isdb.core.api.user.OnFavouriteChangeListener;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.openday.R;

/**
 * List all events that the user suggested their interest in.
 */
public class MyScheduleActivity extends EventActivity {

    /**
     * Kept as a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    OnFavouriteChangeListener favouriteChangeListener;

    // ############################ Lifecycle methods

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Replace text heading with image
        ImageView imageView = (ImageView)findViewById(R.id.heading);
        imageView.setImageResource(R.drawable.my_timetable_header);

        //Register event upon favourite change
        favouriteChangeListener = new OnFavouriteChangeListener() {
            @Override
            public void onAdd(ContentItem contentItem) {
                // Nothing to do when an item is added.
            }

            @Override
            public void onRemove(final ContentItem contentItem) {
                // Remove the item after two seconds, unless it has become a favourite again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The favourite state is checked again when the delay ends, so an item
                        // that was re-favourited in the meantime stays in the list.
                        if (!ApiClientFactory.getInstance().getUserApiClient(MyScheduleActivity.this)
                            .isFavouriteContentItem(contentItem)) {
                            getContentItemHolder().remove(contentItem);
                            // The adapter only redraws after it is notified of the holder change.
                            getImageAdapter().notifyDataSetChanged();
                        }
                    }
                }, 2000);
            }
        };

        View emptyListView = findViewById(R.id.empty_event_list);
        // The list shows the empty view whenever the holder has no events.
        getListView().setEmptyView(emptyListView);

        // The listener is registered only after it has been built, so callbacks never see a null
        // field.
        ApiClientFactory.getInstance().getUserApiClient(this)
            .addOnFavouriteChangeListener(favouriteChangeListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // Unregistering here stops delayed removals from being scheduled against a destroyed
        // activity.
        ApiClientFactory.getInstance().getUserApiClient(this)
            .removeOnFavouriteChangeListener(favouriteChangeListener);

        super.onDestroy();
    }

    // ############################ Superclass methods

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getDefaultTitle() {
        return R.string.lb_my_schedule;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateContentItems(String filter, SortKey sort, Date eventDate) {
        // With no sort key, events are listed by date ascending.
        if (sort == null) {
            sort = new SortKey("DATE", SortOrder.ASC);
        }

        List<Event> result = ApiClientFactory.getInstance().getUserApiClient(this)
                .listFavouriteContentItems(Event.class, filter, sort, eventDate);

        // Clearing before adding replaces the list rather than appending duplicates.
        getContentItemHolder().clear();
        getContentItemHolder().addAll(result);
        getImageAdapter().notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTrackScreenName() {
        return "MySchedule";
    }
}
