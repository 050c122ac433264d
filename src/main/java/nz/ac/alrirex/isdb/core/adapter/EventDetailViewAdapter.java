/*
 * Extends the detail screen for events. After the inherited gallery setup, it hands the gallery
 * layout and current item to an optional decorator. After the inherited description setup, it
 * inflates a date-and-location panel and inserts it at index 0, so the panel sits above the
 * document sections. The decorator is read only inside initGallery, so setDecorator affects only
 * gallery setups that run after it is called.
 */
package nz.ac.alrirex.isdb.core.adapter;

import android.text.format.DateUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.ApiClientActivity;
import nz.ac.alrirex.isdb.core.design.EventItemDecorator;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.util.DateTimeUtils;

public class EventDetailViewAdapter extends TextHeadingDetailViewAdapter {
    private EventItemDecorator decorator;
    /**
     * Only the date is shown, unlike the list rows in EventAdapter, which also abbreviate times.
     */
    int DATE_FLAGS = DateUtils.FORMAT_SHOW_DATE;

    public EventDetailViewAdapter(ApiClientActivity activity) {
        super(activity);
    }

    @Override
    protected void initGallery() {
        super.initGallery();

        if (decorator != null) {
            decorator.decorate(getGalleryLayout(), getContentItem());
        }
    }

    @Override
    protected void initDescriptionViews() {
        super.initDescriptionViews();

        Event event = getEvent();
        // getEvent returns null for non-event items, so those keep the inherited description with
        // no date panel.
        if (event != null) { // If it is an event
            // Inflate location and date panel
            LinearLayout dateLocation = (LinearLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.inc_date_location, null);

            // Create the date string from the event date
            TextView dateView = (TextView) dateLocation.findViewById(R.id.date);
            String date = DateTimeUtils.formatDateRange(getActivity(),
                    event.getStart(), event.getEnd(), DATE_FLAGS);
            dateView.setText(getActivity().getString(R.string.lb_event_date, date));

            // Add the event location from the object
            TextView locationView = (TextView) dateLocation.findViewById(R.id.location);
            locationView.setText(getActivity().getString(R.string.lb_event_location, event.getLocation()));

            // Insert the date/location panel at the top of the description view
            getDescriptionView().addView(dateLocation, 0);
        }
    }

    public void setDecorator(EventItemDecorator decorator) {
        this.decorator = decorator;
    }

    protected Event getEvent() {
        return getContentItem() instanceof Event ? (Event) getContentItem() : null;
    }
}
