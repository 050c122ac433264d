/*
 * Reads a GeoJSON document through ContentLoader and, when it is a Feature with Polygon geometry,
 * converts it into a polygon MarkerArea holding the polygon's points and their bounding box. Any
 * other top-level object returns null silently, and any other geometry returns null with a log
 * entry. Read and parse failures propagate to the caller as IOException or JSONException.
 */
package nz.ac.alrirex.isdb.core.location.map;

import android.content.res.AssetManager;
import android.util.Log;

import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.Geometry;
import com.cocoahero.android.geojson.Polygon;
import com.cocoahero.android.geojson.Position;
import com.cocoahero.android.geojson.Ring;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nz.ac.alrirex.isdb.core.util.ContentLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoJsonFeatureLoader {
    static final String TAG = "TippleCore";

    private final AssetManager assetManager;

    public GeoJsonFeatureLoader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public MarkerArea load(String featureId, String url) throws IOException, JSONException {
        MarkerArea area = null;
        GeoJSONObject object;
        // Try-with-resources closes the stream even when parsing throws.
        try (InputStream in = ContentLoader.getInputStream(url, assetManager)) {
            object = GeoJSON.parse(in);
        }
        if (object instanceof Feature) {
            Feature feature = (Feature) object;
            Geometry geometry = feature.getGeometry();

            if (geometry instanceof Polygon) {
                Polygon polygon = (Polygon) geometry;
                area = createGeoJsonFeature(polygon);
            } else {
                Log.e(TAG, "Unsupported type of a GeoJSON feature");
            }
        }

        return area;
    }

    protected MarkerArea createGeoJsonFeature(Polygon polygon) {
        MarkerArea area;
        // A polygon with no rings yields null rather than an empty area.
        if (polygon.getRings().size() < 1) {
            Log.e(TAG, "Polygon does not have any coordinates");
            area = null;
        } else {
            // Only the first ring, the outer boundary in GeoJSON, is used; any further rings
            // (holes) are dropped.
            Ring ring = polygon.getRings().get(0);

            List<LatLng> coordinates = new ArrayList<LatLng>();
            // The starting values lie outside every valid latitude and longitude, so the first
            // position replaces them. For example, positions (1, 2) and (3, -4) give bounds from
            // (1, -4) to (3, 2).
            double minLat = 200;
            double maxLat = -200;
            double minLng = 200;
            double maxLng = -200;
            for (Position position : ring.getPositions()) {
                double p_lat = position.getLatitude();
                double p_lng = position.getLongitude();
                coordinates.add(
                        new LatLng(
                                p_lat,
                                p_lng
                        )
                );
                minLat = Math.min(minLat, p_lat);
                maxLat = Math.max(maxLat, p_lat);
                minLng = Math.min(minLng, p_lng);
                maxLng = Math.max(maxLng, p_lng);
            }

            LatLngBounds bBox = new LatLngBounds(
                    new LatLng(minLat, minLng),
                    new LatLng(maxLat, maxLng));

            PolygonOptions polygonOptions = new PolygonOptions().addAll(coordinates);

            // The polygon options carry the drawable shape, and the bounding box gives its extent.
            area = new MarkerArea(AreaType.Polygon, polygonOptions, bBox);
        }
        return area;
    }

    /**
     * Each value is stored as its toString() form, so nested objects and arrays become JSON text.
     * A key whose read throws is logged and left out of the map.
     */
    protected HashMap<String, String> createProperties(JSONObject properties) {
        HashMap<String, String> geoJsonProperties = new HashMap<String, String>();
        Iterator<String> iterator = properties.keys();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            try {
                geoJsonProperties.put(key, properties.get(key).toString());
            } catch (JSONException e) {
                Log.e(TAG, String.format("Error while accessing property %s", key));
            }
        }
        return geoJsonProperties;
    }

}
