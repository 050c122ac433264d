package nz.ac.alrirex.isdb.core;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.util.ReflectionHelpers;

import nz.ac.alrirex.isdb.core.api.ApiClientFactory;

/**
 * Robolectric keeps static state from one test to the next, but creates a new application for
 * each: call reset() after each test so the next one starts the app afresh.
 */
public final class AppReset {

    private AppReset() {
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(AppConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClientFactory.class, "instance", null);
        ImageLoader.getInstance().destroy();
    }
}
