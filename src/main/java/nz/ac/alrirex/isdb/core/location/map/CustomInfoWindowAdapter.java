/*
 * Supplies info window content for markers managed by a clustering manager. The two click
 * callbacks record whichever cluster or single item was tapped last and clear the other. When the
 * map later asks getInfoContents for a view, that method renders either a sorted list of titles
 * for the cluster or one item with its title and optional image. The click callbacks must run
 * before the window is requested; otherwise no view is built and the map falls back to its default
 * content.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.model.ContentItem;
import nz.ac.alrirex.isdb.core.model.Event;
import nz.ac.alrirex.isdb.core.model.MapLocation;
import nz.ac.alrirex.isdb.core.util.DateTimeUtils;
import nz.ac.alrirex.isdb.core.util.ImageUtils;

/**
 * Helper class for displaying custom info windows shown on the map
 */
class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter, ClusterManager.OnClusterItemClickListener<MapItem>, ClusterManager.OnClusterClickListener<MapItem> {
    private Activity activity;
    /**
     * After any click exactly one of these two is set; both stay null until the first click.
     */
    private MapItem clickedMapItem;
    private Cluster<MapItem> clickedCluster;

    CustomInfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The cluster is checked first, though the click handlers never leave both fields set.
     */
    public View getInfoContents(Marker marker) {
        if (clickedCluster != null) {
            return render(marker, clickedCluster);
        } else if (clickedMapItem != null) {
            return render(marker, clickedMapItem);
        }
        return null;
    }


    /**
     * Returning null here makes the map keep its default frame and ask getInfoContents for the
     * body.
     */
    public View getInfoWindow(Marker marker) {
        // Default renderer is used
        return null;
    }

    /**
     * Renders a custom info window containing details of a single map item
     *
     * @return A view instance.
     */
    protected View render(Marker marker, MapItem mapItem) {
        MapLocation location = mapItem.getLocation();

        View mapItemView = activity.getLayoutInflater().inflate(R.layout.custom_info_window, null);

        renderTitle(location, mapItemView);

        // An image is loaded only for a ContentItem with a non-null URL; any other location shows
        // just its title.
        if (location instanceof ContentItem && ((ContentItem) location).getImageUrl() != null) {
            final ContentItem contentItem = (ContentItem) location;
            ImageView centerImg = (ImageView) mapItemView.findViewById(R.id.browse_image);
            ImageLoader.getInstance().displayImage(contentItem.getImageUrl(),
                    centerImg,
                    ImageUtils.getImageOptions(ImageUtils.ImageSize.ICON),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The map draws an info window as a static snapshot, so once the
                            // bitmap arrives the window is hidden and shown again to redraw it
                            // with the image. The check skips this if the window was closed in the
                            // meantime.
                            if (marker != null && marker.isInfoWindowShown()) {
                                marker.hideInfoWindow();
                                marker.showInfoWindow();
                            }
                        }
                    }
            );
        }

        return mapItemView;
    }

    /**
     * Renders a custom info window comprising of multiple map items
     *
     * @return A view instance.
     */
    @SuppressWarnings("ResourceType")
    protected View render(Marker marker, Cluster<MapItem> cluster) {
        ViewGroup layoutView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.custom_info_window_cluster, null);

        // Each item gets its own inflated row, appended to the container in sorted order.
        for (MapItem mapItem : sortMapItems(cluster.getItems())) {
            View mapItemView = activity.getLayoutInflater().inflate(R.layout.custom_info_window_cluster_item, null);

            renderTitle(mapItem.getLocation(), mapItemView);

            layoutView.addView(mapItemView);
        }

        return layoutView;
    }

    /**
     * Sort map items in associated with the cluster
     */
    protected List<MapItem> sortMapItems(Collection<MapItem> mapItems) {
        List<MapItem> sortedList = new ArrayList<MapItem>(mapItems);
        // Non-events come first, ordered by name, and events follow, ordered by start time. For
        // example, a place named B, an event at 10:00 and a place named A sort as A, B, then the
        // event.
        Collections.sort(sortedList, new Comparator<MapItem>() {
            @Override
            public int compare(MapItem lhs, MapItem rhs) {
                MapLocation lloc = lhs.getLocation();
                MapLocation rloc = rhs.getLocation();

                if (lloc instanceof Event && rloc instanceof Event) {
                    return ((Event) lloc).getStart().compareTo(((Event) rloc).getStart());
                } else if (lloc instanceof Event) {
                    return 1;
                } else if (rloc instanceof Event) {
                    return -1;
                } else {
                    return lloc.getName().compareTo(rloc.getName());
                }


            }
        });
        return sortedList;
    }

    /**
     * Fill "title" details of the map item into the provided view
     * (@see R.layout.custom_info_window_cluster_item)
     *
     * @param location       Map location
     * @param mapItemView    Target view to fill details into.
     */
    protected void renderTitle(MapLocation location, View mapItemView) {
        TextView titleUi = (TextView) mapItemView.findViewById(R.id.browse_name);
        // The short name is preferred, and the full name is the fallback when it is null.
        titleUi.setText(location.getShortName() != null ? location.getShortName() : location.getName());

        // Only events fill the date line; for other locations that view keeps whatever the layout
        // gives it.
        if (location instanceof Event) {
            TextView dateLocationView = (TextView) mapItemView.findViewById(R.id.date_location);
            dateLocationView.setText(
                    DateTimeUtils.formatDate(activity, ((Event) location).getStart())
            );
        }

    }

    @Override
    public boolean onClusterItemClick(MapItem mapItem) {
        clickedMapItem = mapItem;
        clickedCluster = null;
        // Returning false leaves the click unconsumed, so the default marker click handling still
        // runs.
        return false;
    }

    /**
     * Callback for an event when user clicks on a cluster icon
     *
     * @param cluster Cluster clicked
     */
    @Override
    public boolean onClusterClick(Cluster<MapItem> cluster) {
        clickedCluster = cluster;
        clickedMapItem = null;
        // Returning false here also lets the default handling continue after the cluster is
        // recorded.
        return false;
    }
}
