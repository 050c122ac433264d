/*
 * Binds event rows with a favourite toggle, a map shortcut and an image that opens the teaser in
 * an overlay, and keeps local notifications in step with favourites. The constructor registers a
 * listener on the user client. Adding a favourite event that has a start time schedules a
 * notification ten minutes before it, with an intent that opens a map of that event, and removing
 * the favourite cancels it. Each populate call rebinds the holder's click listeners to the item it
 * now shows and reads the favourite state from the same client, so the icons and the notifications
 * follow the same favourites.
 */
package nz.ac.alrirex.isdb.openday.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nz.ac.alrirex.isdb.core.Constants;
import nz.ac.alrirex.isdb.core.adapter.EventAdapter;
import nz.ac.alrirex.isdb.core.adapter.NamedImageAdapter;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.api.user.OnFavouriteChangeListener;
import nz.ac.alrirex.isdb.core.api.user.UserApiClient;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.notification.NotificationScheduler;
import nz.ac.alrirex.isdb.core.util.ActivityUtils;
import nz.ac.alrirex.isdb.core.util.ImageUtils;
import nz.ac.alrirex.isdb.core.view.OverlayView;
import nz.ac.alrirex.isdb.openday.R;
import nz.ac.alrirex.isdb.openday.app.EventMapActivity;
import nz.ac.alrirex.isdb.openday.app.FavouriteActionClickListener;

public class FavouriteEventAdapter extends EventAdapter {

    /**
     * Used as the context for intents and the notification scheduler, and to start the map
     * activity.
     */
    protected Activity activity;

    private UserApiClient userApiClient;

    private NotificationScheduler scheduler;

    public FavouriteEventAdapter(Activity activity, int itemLayoutId, UserApiClient userApiClient, ContentItemHolder contentItemHolder, ImageUtils.ImageSize imageSize) {
        super(itemLayoutId, contentItemHolder, imageSize);

        this.activity = activity;
        this.userApiClient = userApiClient;
        // One scheduler per adapter; the favourite listener both schedules and cancels through it.
        this.scheduler = new NotificationScheduler(activity, R.mipmap.ic_launcher);
        ActivityUtils.verifyStoragePermissions(activity, 1);
        // Registration comes last, once the activity and scheduler fields are set, because the
        // listener's callbacks use both.
        setupUserApiClient();
    }

    private void setupUserApiClient() {
        // Without a user client no listener is registered, so no notifications are scheduled or
        // cancelled.
        if (userApiClient != null) {
            userApiClient.addOnFavouriteChangeListener(new OnFavouriteChangeListener() {

                // Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
                final long millisBeforeEvent = 10 * 60 * 1000;

                @Override
                public void onAdd(ContentItem contentItem) {
                    // Non-events and events without a start are skipped, because the notification
                    // time is derived from the start.
                    if (isSchedulable(contentItem)) {
                        Event event = (Event) contentItem;
                        Bundle bundle = new Bundle();
                        // The event is stored as a serializable extra under the key
                        // EventMapActivity reads back, so the notification's intent opens a map of
                        // this event.
                        bundle.putSerializable(Constants.CURRENT_CONTENT_ITEM, event);
                        Intent intent = new Intent(activity, EventMapActivity.class);
                        intent.putExtras(bundle);
                        scheduler.scheduleNotification(event, getNotificationTime(event), intent);
                    }
                }

                @Override
                public void onRemove(ContentItem contentItem) {
                    if (isSchedulable(contentItem)) {
                        // Uses the same test as onAdd, so only events that could have been
                        // scheduled are cancelled.
                        scheduler.cancelNotification((Event) contentItem);
                    }
                }

                public boolean isSchedulable(ContentItem contentItem) {
                    return contentItem instanceof Event && ((Event) contentItem).getStart() != null;
                }

                private long getNotificationTime(Event event) {
                    // Example: a start of 1,000,000,000 ms gives 1,000,000,000 − 600,000 =
                    // 999,400,000 ms, ten minutes earlier.
                    return event.getStart().getTime() - millisBeforeEvent;
                }
            });
        }
    }

    @Override
    protected NamedImageAdapter.ViewHolder createViewHolder(View inflatedView) {
        // Supplies the holder that adds the favourite and map actions to the base event row.
        return new FavouriteEventViewHolder(inflatedView);
    }

    protected class FavouriteEventViewHolder extends EventViewHolder {

        ImageView favouriteView;

        ImageView mapActionView;

        public FavouriteEventViewHolder(View inflatedView) {
            super(inflatedView);
            favouriteView = (ImageView) inflatedView.findViewById(R.id.favourite);
            mapActionView = (ImageView) inflatedView.findViewById(R.id.action_map);
        }

        @Override
        public void populate(ContentItem contentItem, DisplayImageOptions imageOptions) {
            super.populate(contentItem, imageOptions);

            // The click listener is replaced on every populate, so a reused holder acts on the
            // item it now shows. The icon is then set from the client's current favourite state.
            if (favouriteView != null && userApiClient != null) {
                FavouriteActionClickListener listener = new FavouriteActionClickListener(contentItem, userApiClient);
                favouriteView.setOnClickListener(listener);

                listener.toggleFavouriteIcon(favouriteView, userApiClient.isFavouriteContentItem(contentItem));
            }

            if (mapActionView != null) {
                // hide map icon if PoI does not have a location (0,0)
                if (contentItem instanceof Poi &&
                        ((Poi) contentItem).getLatitude() == 0 &&
                        ((Poi) contentItem).getLongitude() == 0) {
                    // INVISIBLE rather than GONE keeps the icon's space in the row.
                    mapActionView.setVisibility(View.INVISIBLE);

                } else {
                    // Set back to visible explicitly, because the same holder may have hidden it
                    // for an earlier item at (0,0).
                    mapActionView.setVisibility(View.VISIBLE);
                    mapActionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the map with this item as the current content item.
                            ActivityUtils.startActivity(activity, EventMapActivity.class, Constants.CURRENT_CONTENT_ITEM, contentItem);
                        }
                    });
                }
            }
        }

        // show the time only, abbreviated
        @Override
        protected int getDateFlags() {
            return (DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_SHOW_TIME);
        }

        /**
         * Hide teaser field, because its content is shown when user clicks on image.
         */
        @Override
        protected void populateTeaser(ContentItem contentItem) {
            // The null check covers row layouts that have no teaser view.
            if (getTeaser() != null) {
                getTeaser().setVisibility(View.GONE);
            }
        }

        /**
         * Set teaser to be shown in OverlayView.
         */
        @Override
        protected void populateImage(final ContentItem contentItem, DisplayImageOptions imageOptions) {
            // The base image loading runs first, and the click handler is added on top of it.
            super.populateImage(contentItem, imageOptions);

            if (getImage() != null) {
                getImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String teaser = contentItem.getTeaser();
                        // A null or empty teaser makes the click do nothing.
                        if (teaser != null && !teaser.isEmpty()) {
                            // The overlay is looked up from the root view, so it must be in the
                            // activity's layout rather than in the row. If it is absent, the click
                            // does nothing.
                            OverlayView overlayLayout = (OverlayView) view.getRootView().findViewById(R.id.overlay_layout);
                            if (overlayLayout != null) {
                                TextView teaserView = new TextView(view.getContext());
                                teaserView.setText(teaser);

                                // The single-argument setTextAppearance exists only from API 23;
                                // older devices need the overload that takes a Context.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    teaserView.setTextAppearance(R.style.Paragraph);
                                } else {
                                    teaserView.setTextAppearance(view.getContext(), R.style.Paragraph);
                                }

                                // The teaser view is added first, and only then is the overlay
                                // made visible.
                                overlayLayout.addContent(teaserView);
                                overlayLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }

    }
}
