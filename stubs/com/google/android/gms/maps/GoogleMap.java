/* Stand-in for Google Play services' GoogleMap (com.google.android.gms.maps): the map renderer lives
 * in Play services on a device; this one keeps what is put on the map and draws no map tiles. */
package com.google.android.gms.maps;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link SupportMapFragment}. It keeps the markers, shapes and tile layers put on
 * it, the camera position, and the listeners, and works out what the view shows from the camera.
 * An open info window is the view the {@link InfoWindowAdapter} gave, added to the map's view.
 * <p>
 * What a user does on the map is done with {@link #clickMarker(Marker)},
 * {@link #clickInfoWindow()} and {@link #clickMap(LatLng)}. Must be used on the main thread,
 * except {@link #getProjection()}'s result, which may be read anywhere.
 */
public final class GoogleMap {

    /** The view size, in density-independent pixels, used while the map's view has no size. */
    private static final int DEFAULT_VIEW_WIDTH = 360;
    private static final int DEFAULT_VIEW_HEIGHT = 640;

    private final ViewGroup mapView;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Polygon> polygons = new ArrayList<Polygon>();
    private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();

    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;

    /**
     * @param mapView the view the map is drawn in; {@link SupportMapFragment} passes its own, a
     *                test may pass any layout
     */
    public GoogleMap(ViewGroup mapView) {
        this.mapView = mapView;
    }

    // ############### Adding to the map

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, markers, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay tileOverlay = new TileOverlay(options);
        tileOverlays.add(tileOverlay);
        return tileOverlay;
    }

    /**
     * @return the markers on the map, in the order they were added (a copy)
     */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /**
     * @return the circles on the map, in the order they were added (a copy)
     */
    public List<Circle> getCircles() {
        return new ArrayList<Circle>(circles);
    }

    /**
     * @return the tile layers on the map, in the order they were added (a copy)
     */
    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<TileOverlay>(tileOverlays);
    }

    // ############### Camera, projection, settings

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Moves the camera at once and tells the camera change listener.
     */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.position);
    }

    /**
     * What the view shows for the current camera. The view's size is read now; while it has none,
     * 360 x 640 density-independent pixels are used.
     */
    public Projection getProjection() {
        double width = DEFAULT_VIEW_WIDTH;
        double height = DEFAULT_VIEW_HEIGHT;
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
            width = mapView.getWidth() / metrics.density;
            height = mapView.getHeight() / metrics.density;
        }
        return new Projection(cameraPosition, width, height);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Turns the my-location layer on or off.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    // ############### Listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    // ############### Info window (what Marker asks of its map)

    /**
     * Opens the marker's info window, closing any other. The view is the adapter's window, else
     * its contents; with neither, no window opens.
     */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();

        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view != null) {
            infoWindowMarker = marker;
            infoWindowView = view;
            mapView.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Closes the open info window, if any.
     */
    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowMarker = null;
        infoWindowView = null;
    }

    /**
     * @return the marker whose info window is open, or null
     */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * @return the view of the open info window, or null
     */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    // ############### What a user does on the map

    /**
     * A tap on a marker shown on the map. The marker click listener is told; unless it returns
     * true, the camera centres on the marker and the marker's info window opens.
     */
    public void clickMarker(Marker marker) {
        if (!onMarkerClickListener.onMarkerClick(marker)) {
            setCamera(new CameraPosition(marker.getPosition(), cameraPosition.zoom));
            marker.showInfoWindow();
        }
    }

    /**
     * A tap on the open info window: the info window click listener is told.
     */
    public void clickInfoWindow() {
        onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }

    /**
     * A tap on the map away from markers: the open info window closes and the map click listener
     * is told where.
     */
    public void clickMap(LatLng point) {
        hideInfoWindow();
        onMapClickListener.onMapClick(point);
    }

    private void setCamera(CameraPosition position) {
        cameraPosition = position;
        onCameraChangeListener.onCameraChange(position);
    }

    // ############### Listener interfaces

    public interface OnMapClickListener {

        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {

        /**
         * @return true when the click is handled, so the map neither moves nor opens the info window
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerDragListener {

        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /**
     * Makes the views of info windows.
     */
    public interface InfoWindowAdapter {

        /**
         * @return the whole window, or null to use {@link #getInfoContents(Marker)}
         */
        View getInfoWindow(Marker marker);

        /**
         * @return the window's contents, or null for no window
         */
        View getInfoContents(Marker marker);
    }
}
