/*
 * Map screen whose POI group is set to group 1 before the base onCreate runs, so the base setup
 * already sees that group.
 */
package nz.ac.alrirex.isdb.openday.app;

import android.os.Bundle;

public class MapActivity extends nz.ac.alrirex.isdb.core.app.MapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPoiGroup(getContentApiClient().getPoiGroup(1));

        super.onCreate(savedInstanceState);
    }

}
