/*
 * Reacts to proximity alerts by highlighting the alerted map items and by driving a media player
 * panel and queue list. onHandleAlert stores the new alert list only when it differs from the
 * stored one. When it does, the old items get their normal decoration back, the first alert's POI
 * is offered to the player, and the queue view is rebuilt. Highlighting runs on every alert call.
 * The player's change callback rebuilds the queue too. setMapDecorator must be called before the
 * first alert, since highlighting and resetting both use the decorator.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.api.content.ContentItemHolder;
import nz.ac.alrirex.isdb.core.location.proximity.ProximityAlert;
import nz.ac.alrirex.isdb.core.location.proximity.ProximityAlertHandler;
import nz.ac.alrirex.isdb.core.media.ContentItemMediaAdapter;
import nz.ac.alrirex.isdb.core.media.ContentItemMediaPlayer;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.MapLocation;
import nz.ac.alrirex.isdb.core.model.Poi;
import nz.ac.alrirex.isdb.core.model.Tour;
import nz.ac.alrirex.isdb.core.model.TourPoint;
import nz.ac.alrirex.isdb.core.util.SoundBox;

public class ProximityAlertManager implements ProximityAlertHandler, ContentItemMediaPlayer.OnContentItemChangeListener  {


    private MapHolder mapHolder;

    private SoundBox soundBox;

    Activity activity;

    /**
     * Current alerts; replaced by the list passed to onHandleAlert whenever the alert set changes.
     */
    private List<ProximityAlert> proximityAlerts = new ArrayList<ProximityAlert>(5);

    private MapItemDecorator mapDecorator;

    private final ContentItemMediaPlayer mediaPlayer;

    public ProximityAlertManager(Activity activity, MapHolder mapHolder, ContentItemMediaPlayer mediaPlayer) {
        this.activity = activity;
        this.mapHolder = mapHolder;
        this.mediaPlayer = mediaPlayer;

        // Registering here makes onChange rebuild the queue whenever the player's item changes.
        this.mediaPlayer.addOnContentItemChangeListener(this);

        this.soundBox = new SoundBox(activity);
    }

    @Override
    public void onHandleAlert(List<ProximityAlert> alerts) {
        processProximityAlerts(alerts);
        highlightAlertedLocations();
    }

    private void processProximityAlerts(List<ProximityAlert> newAlerts) {

        // The comparison ignores order: old [A,B] against new [B,A] has equal size and containsAll
        // holds, so nothing is re-rendered.
        if (proximityAlerts.size() != newAlerts.size()
                || !proximityAlerts.containsAll(newAlerts)) {

            // Runs before the list is replaced, so the previously alerted items are restored
            // rather than the new ones.
            resetHighlightedLocation();

            this.proximityAlerts = newAlerts;

            renderMediaPlayerPanel();
            renderMediaPlayerQueue();
        }
    }

    private void highlightAlertedLocations() {
        for (ProximityAlert proximityAlert : proximityAlerts) {
            mapDecorator.highlight(proximityAlert.getMapItem());
        }
    }

    private void resetHighlightedLocation() {
        for (ProximityAlert proximityAlert : proximityAlerts) {
            mapDecorator.decorate(proximityAlert.getMapItem());
        }
    }

    protected void renderMediaPlayerPanel() {
        if (!proximityAlerts.isEmpty()) {
            // Only the first alert drives the player; the rest appear in the queue.
            ProximityAlert proximityAlert = proximityAlerts.get(0);

            MapLocation location = proximityAlert.getMapItem().getLocation();

            final Poi poi;
            if (location instanceof Poi) {
                poi = (Poi) location;
                boolean autoPlay = false;

                // An autoplay tour overrules the user's autoplay preference
                if (poi instanceof TourPoint) {
                    Tour tour = ((Tour) ((TourPoint) poi).getCategory());
                    autoPlay = null != tour && tour.isAutoplay();
                }

                // Autoplay holds if either the POI's tour or the app-wide location setting asks
                // for it.
                autoPlay = autoPlay || AppConfig.getInstance().isLocationMonitorAutoPlay();

                // With autoplay, the POI starts unless it is already playing. Without autoplay,
                // when another item is playing, only a sound plays and the current item stays.
                // When the player is idle, a sound plays and the POI is loaded without starting.
                // In every case the panel is then shown.
                if (autoPlay && !mediaPlayer.isPlaying(poi)) {
                    mediaPlayer.startImmediately(poi);
                    mediaPlayer.setContentItem(poi);
                } else if (!autoPlay && mediaPlayer.getContentItem() != null
                        && mediaPlayer.isPlayingButNotThis(poi)) {
                    soundBox.enteredLocation();
                } else if (!autoPlay && !mediaPlayer.isPlaying()) {
                    soundBox.enteredLocation();
                    mediaPlayer.setContentItem(poi);
                }
                mediaPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void renderMediaPlayerQueue() {
        final ContentItemHolder holder = new ContentItemHolder();

        for (final ProximityAlert alert : proximityAlerts) {
            MapLocation alertPoi = alert.getMapItem().getLocation();
            // The queue leaves out the item already in the player, as well as locations that are
            // not content items.
            if (!(alertPoi.equals(mediaPlayer.getContentItem()))
                    && alertPoi instanceof ContentItem)
                holder.add((ContentItem) alertPoi);
        }

        AbsListView listView = ((AbsListView) activity
                .findViewById(R.id.map_media_queue));
        // A fresh adapter is built on each call, so the list always reflects the current alerts
        // and player item.
        listView.setAdapter(new ContentItemMediaAdapter(holder, mediaPlayer));
    }

    /**
     * Finds the marker's MapItem through the map holder's index and compares its location with
     * each alerted location. With no alerts, it returns false without the lookup.
     */
    public boolean containedInAlerts(Marker marker) {
        if (!proximityAlerts.isEmpty()) {
            MapItem mapItem = mapHolder.getMapItemIndex().get(marker);
            for (ProximityAlert alert : proximityAlerts) {
                if (alert.getMapItem().getLocation()
                        .equals(mapItem.getLocation()))
                    return true;
            }
        }
        return false;
    }

    public void setMapDecorator(MapItemDecorator mapDecorator) {
        this.mapDecorator = mapDecorator;
    }

    /**
     * Rebuilding the queue drops the newly loaded item from it and restores the previous one.
     */
    @Override
    public void onChange(ContentItem contentItem) {
        renderMediaPlayerQueue();
        mediaPlayer.setVisibility(View.VISIBLE);
    }
}
