/*
 * Application class that prepares shared services when the process starts. It sets up AppConfig
 * with the app factory and activity replacements, configures the image loader, activates Facebook
 * app events, enables map overlay tiles and sets the default Calligraphy font. Analytics trackers
 * are created lazily on first request and then reused. A static table maps numeric ids to PoiGroup
 * objects for event lookup.
 */
package nz.ac.alrirex.isdb.openday;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.Map;

import nz.ac.alrirex.isdb.core.AnalyticsApplication;
import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.app.AllLocationsActivity;
import nz.ac.alrirex.isdb.core.app.CollectionActivity;
import nz.ac.alrirex.isdb.core.app.EventActivity;
import nz.ac.alrirex.isdb.core.app.EventDetailActivity;
import nz.ac.alrirex.isdb.core.app.MapActivity;
import nz.ac.alrirex.isdb.core.model.PoiGroup;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class OpenDay extends Application implements AnalyticsApplication {

    /**
     * Filled once by the static initializer with keys 1 through 8, each paired with a PoiGroup
     * carrying the same number.
     */
    static final Map<Integer, PoiGroup> facultyToGroup = new HashMap<>();

    static {
        facultyToGroup.put(1, new PoiGroup(1, "fass"));
        facultyToGroup.put(2, new PoiGroup(2, "wms"));
        facultyToGroup.put(3, new PoiGroup(3, "edu"));
        facultyToGroup.put(4, new PoiGroup(4, "law"));
        facultyToGroup.put(5, new PoiGroup(5, "fcms"));
        facultyToGroup.put(6, new PoiGroup(6, "fse"));
        facultyToGroup.put(7, new PoiGroup(7, "smpd"));
        facultyToGroup.put(8, new PoiGroup(8, "wsu"));
    }

    private Tracker gaTracker;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Synchronized so that concurrent first calls build a single tracker, using the tracking id
     * from string resources; later calls return the cached one.
     */
    @Override
    public synchronized Tracker getGoogleAnalyticsTracker() {
        if (gaTracker == null) {
            gaTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return gaTracker;
    }

    @Override
    public synchronized FirebaseAnalytics getFirebaseAnalyticsTracker() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    public static PoiGroup getEventGroupById(int id) {
        // Returns null for any id outside 1 to 8, for example 0 or 9.
        return facultyToGroup.get(id);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        // Runs before the overlay-tile setting below, which writes through the same AppConfig
        // singleton.
        initAppConfig(context);
        initImageLoader(context);
        AppEventsLogger.activateApp(this);

        // Enable map overlay tiles
        AppConfig.getInstance().setBoolean(R.string.pref_map_overlay_tiles_props, true);

        // Setup default font using Calligraphy lib.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/BLCEB.ttf").setFontAttrId(R.attr.fontPath).build());
    }

    private static void initAppConfig(Context context) {
        AppConfig appConfig = AppConfig.getInstance();
        // The isInited guard makes a second call a no-op, so the factory and the activity
        // replacements are registered only once per AppConfig instance.
        if (!appConfig.isInited()) {
            appConfig.init(context, new OpenDayFactory(context));

            // Replace core activities with app-specific ones
            appConfig.registerCustomActivity(MapActivity.class, nz.ac.alrirex.isdb.openday.app.MapActivity.class);
            appConfig.registerCustomActivity(EventActivity.class, nz.ac.alrirex.isdb.openday.app.EventActivity.class);
            appConfig.registerCustomActivity(EventDetailActivity.class, nz.ac.alrirex.isdb.openday.app.EventDetailActivity.class);
            appConfig.registerCustomActivity(AllLocationsActivity.class, nz.ac.alrirex.isdb.openday.app.AllLocationsActivity.class);
            appConfig.registerCustomActivity(CollectionActivity.class, nz.ac.alrirex.isdb.openday.app.CollectionActivity.class);
        }
    }

    /**
     * Configures the process-wide image loader once. NORM_PRIORITY - 2 gives 5 - 2 = 3, LIFO order
     * serves the newest request first, only one size of each image is kept in the memory cache,
     * and disk-cache file names are MD5 hashes of the image URI.
     */
    private static void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()
                    .build();
            imageLoader.init(configuration);
        }
    }

}
