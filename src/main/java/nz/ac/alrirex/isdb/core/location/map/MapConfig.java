/*
 * Supplies the map's starting position from the default latitude and longitude floats in the
 * application configuration.
 */
package nz.ac.alrirex.isdb.core.location.map;

import com.google.android.gms.maps.model.LatLng;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.R;

public class MapConfig {

    /**
     * Both values are read from the configuration on each call rather than stored.
     */
    public LatLng getDefaultLocation() {
        AppConfig config = AppConfig.getInstance();
        return new LatLng(
                config.getFloat(R.string.map_default_latitude),
                config.getFloat(R.string.map_default_longitude)
        );
    }
}
