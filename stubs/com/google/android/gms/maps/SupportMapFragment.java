/* Stand-in for Google Play services' SupportMapFragment (com.google.android.gms.maps): the map
 * renderer lives in Play services on a device; this fragment shows a plain view with one map. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment whose view is a plain FrameLayout standing for the map. The {@link GoogleMap} is
 * made with the view.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        map = new GoogleMap(mapView);
        return mapView;
    }

    /**
     * Hands the map to the callback at once; the app asks for it once the fragment's view exists.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
