/*
 * Extends the named-image list adapter so each row also shows an event's date range and location.
 * The base adapter's view holder factory is overridden to build an EventViewHolder, which looks up
 * the extra date and location text views once at inflation. On each populate it fills the
 * inherited fields first and then, only for Event items, formats the start-to-end range with the
 * flags from getDateFlags and writes both labels through string resources.
 */
package nz.ac.alrirex.isdb.core.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Date;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.util.DateTimeUtils;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

/**
 * Adapts an event into list item views the list view.
 */
public class EventAdapter extends NamedImageAdapter {

    public EventAdapter(int itemLayoutId, ContentItemHolder contentItemHolder, ImageUtils.ImageSize imageSize) {
        super(itemLayoutId, contentItemHolder, imageSize);
    }

    /**
     * Every row this adapter builds gets an event holder, so the item layout is expected to
     * contain R.id.date and R.id.location, or setText would fail on a null view.
     */
    @Override
    protected NamedImageAdapter.ViewHolder createViewHolder(View inflatedView) {
        return new EventViewHolder(inflatedView);
    }

    /**
     * A view holder that creates a event name, date and location in the list item.
     */
    protected class EventViewHolder extends NamedImageAdapter.ViewHolder {
        protected TextView dateView;
        protected TextView locationView;
        protected Context context;

        /**
         * Shows the date and abbreviates times; subclasses change the formatting by overriding
         * getDateFlags rather than this field.
         */
        final int DFLT_DATE_FLAGS = (DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_TIME);

        public EventViewHolder(View inflatedView) {
            super(inflatedView);

            context = inflatedView.getContext();
            dateView = (TextView) inflatedView.findViewById(R.id.date);
            locationView = (TextView) inflatedView.findViewById(R.id.location);
        }

        @Override
        public void populate(ContentItem contentItem, DisplayImageOptions imageOptions) {
            super.populate(contentItem, imageOptions);
            // Non-event items get only the inherited name and image; their date and location views
            // are not written.
            if (contentItem instanceof Event) {
                Event event = (Event) contentItem;
                populateDateLocation(event.getStart(), event.getEnd(), event.getLocation());
            }
        }

        protected void populateDateLocation(Date start, Date end, String location) {
            String date = DateTimeUtils.formatDateRange(context, start, end, getDateFlags());
            dateView.setText(context.getString(R.string.lb_event_date, date));
            locationView.setText(context.getString(R.string.lb_event_location, location));
        }

        protected int getDateFlags() {
            return DFLT_DATE_FLAGS;
        }
    }
}
