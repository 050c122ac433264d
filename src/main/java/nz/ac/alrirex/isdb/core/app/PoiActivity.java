/*
 * Lets callers read a screen's current Poi and look up its views by id.
 */
package nz.ac.alrirex.isdb.core.app;

import android.view.View;

import nz.ac.alrirex.isdb.core.model.Poi;

public interface PoiActivity {

    public Poi getPoi();
    public <T extends View> T findViewById(int resId);

}
