/*
 * Sets up shared services when the app process starts: the AppConfig singleton with the subclass's
 * factory, the image loader, icon and text fonts, and the Facebook SDK. Subclasses supply the
 * factory and may supply a default font path.
 */
package nz.ac.alrirex.isdb.core;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public abstract class TippleApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        initAppConfig(getApplicationContext());

        initImageLoader(getApplicationContext());

        initCustomFonts();

        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    protected void initAppConfig(Context applicationContext) {
        AppConfig appConfig = AppConfig.getInstance();
        // Skips init if the singleton is already ready, so a factory passed earlier is kept.
        if (!appConfig.isInited())
            appConfig.init (applicationContext,
                    getAppFactory(applicationContext));

        // Seeds overlay tiles as on only when no value is stored, so a stored choice of off
        // survives restarts.
        if (!appConfig.isPreferenceSet (R.string.pref_map_overlay_tiles_props))
            appConfig.setBoolean(R.string.pref_map_overlay_tiles_props,true);
    }

    protected void initCustomFonts() {
        Iconify.with(new FontAwesomeModule());
        CalligraphyConfig.Builder builder =
                new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath);
        // Sets a default font only when a subclass returns a path; the base class returns null.
        if (getDefaultFontPath() != null)
            builder.setDefaultFontPath(getDefaultFontPath());
        CalligraphyConfig.initDefault(builder.build());
    }

    protected void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // Loader threads run at priority three, two below normal, and LIFO order loads the
            // most recently requested images first; disk cache files are named by an MD5 hash.
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO);

            ImageLoader.getInstance().init(config.build());
        }
    }

    protected String getDefaultFontPath() {
        return null;
    }

    protected abstract AppFactory getAppFactory(Context applicationContext);

}
