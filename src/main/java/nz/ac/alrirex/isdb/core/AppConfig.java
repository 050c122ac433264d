/*
 * Holds the app-wide settings in one shared instance. Persistent values go through the default
 * SharedPreferences, while session values sit in an in-memory map that lasts only while the
 * process lives. It also keeps the AppFactory supplied by the application. init must run before
 * the getters and setters, which call validateInited and throw IllegalStateException otherwise;
 * most preference keys are given as string resource ids and resolved to their text first. It also
 * builds folders under external storage and maps core activity classes to app replacements.
 */
package nz.ac.alrirex.isdb.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.ac.alrirex.isdb.core.location.map.MapTileDimension;
import nz.ac.alrirex.isdb.core.model.Tour;

public class AppConfig {
    static final String TAG = "TippleCore";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AppConfig instance;

    private AppFactory appFactory;
    private SharedPreferences sharedPreferences;
    private Resources resources;

    /**
     * Maps a core activity class to the app class to open instead; empty until
     * registerCustomActivity is called.
     */
    private Map<Class, Class> customActivityRegistry = new HashMap<Class, Class>();

    final String TEXT_TO_SPEECH_DIR = "text-to-speech";
    final String USER_DATA_DIR = "user";

    /**
     * Session values live only in this map and are never written to SharedPreferences, so they
     * reset to their defaults when the process restarts.
     */
    private Map<String, Boolean> sessionPreferences = new HashMap<String, Boolean>();

    private AppConfig()
    {
    }

    public static AppConfig getInstance()
    {
        if (instance == null)
            instance = new AppConfig();

        return instance;
    }

    /**
     * Uses the application context so the singleton holds no activity; calling init again replaces
     * the factory and preferences.
     */
    public void init(Context context, AppFactory appFactory)
    {
        this.resources = context.getApplicationContext().getResources();
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
        this.appFactory = appFactory;
    }

    public boolean isInited()
    {
        // resources is set only by init, so its presence marks the config as ready.
        return resources != null;
    }

    public boolean isShowIntroduction()
    {
        return getBoolean(R.string.pref_show_introduction_props, true);
    }

    public void setShowIntroduction(boolean value)
    {
        setBoolean(R.string.pref_show_introduction_props, value);
    }

    /**
     * Stored per tour in session memory, so a dismissed tour introduction shows again after a
     * restart; defaults to true when unset.
     */
    public boolean isTourShowIntroduction(Tour tour)
    {
        return getSessionBoolean(getTourShowIntroductionPreferenceKey(tour), true);
    }

    public void setTourShowIntroduction(Tour tour, boolean value)
    {
        setSessionBoolean(getTourShowIntroductionPreferenceKey(tour), value);
    }

    protected String getTourShowIntroductionPreferenceKey(Tour tour)
    {
        // The key is the prefix resource text followed by the tour id, so a prefix of tour_ with
        // id 7 gives tour_7, keeping each tour's flag separate.
        return resources.getString(R.string.pref_tour_show_introduction_prefix_props) + tour.getId();
    }

    public boolean isSessionShowIntroduction()
    {
        // Shares its key with isShowIntroduction but reads the session map, so the two values are
        // independent.
        return getSessionBoolean(R.string.pref_show_introduction_props, true);
    }

    public void setSessionShowIntroduction(boolean value)
    {
        setSessionBoolean(R.string.pref_show_introduction_props, value);
    }

    public boolean isLocationMonitorAutoPlay()
    {
        return getBoolean(R.string.pref_map_autoplay_props, true);
    }

    public void setLocationMonitorAutoPlay(boolean value)
    {
        setBoolean(R.string.pref_map_autoplay_props, value);
    }

    public boolean isMapRemotePlay()
    {
        return getBoolean(R.string.pref_map_remote_play_props, false);
    }

    public List<MapTileDimension> getMapTileDimension() {
        return appFactory.getMapTileDimension();
    }

    /**
     * True only when the key has been stored, even if its value equals a default;
     * TippleApplication uses this to seed a default once without overwriting a stored choice.
     */
    public boolean isPreferenceSet(int resource)
    {
        return sharedPreferences.contains(resources.getString(resource));
    }

    public boolean getBoolean(int resource, boolean dflt)
    {
        return getBoolean(resources.getString(resource), dflt);
    }

    public void setBoolean(int resource, boolean value)
    {
        setBoolean(resources.getString(resource), value);
    }

    public boolean getBoolean(String preference, boolean dflt)
    {
        validateInited();
        return sharedPreferences.getBoolean(preference, dflt);
    }

    public void setBoolean(String preference, boolean value)
    {
        validateInited();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get sees the new value.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(preference, value);
        editor.apply();
    }

    public String getString(int resource, String dflt)
    {
        return getString(resources.getString(resource), dflt);
    }

    public void setString(int resource, String value)
    {
        setString(resources.getString(resource), value);
    }

    public String getString(String preference, String dflt)
    {
        validateInited();
        return sharedPreferences.getString(preference, dflt);
    }

    public void setString(String preference, String value)
    {
        validateInited();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preference, value);
        editor.apply();
    }

    public int getInt(int resource, int dflt)
    {
        return getInt(resources.getString(resource), dflt);
    }

    public void setInt(int resource, int value)
    {
        setInt(resources.getString(resource), value);
    }

    public float getFloat(int resourceId) {
        // Reads a string resource and parses it as a number, so text 1.5 gives 1.5f; text that is
        // not a number throws NumberFormatException.
        return Float.valueOf(resources.getString(resourceId));
    }

    public int getInt(String preference, int dflt)
    {
        validateInited();
        return sharedPreferences.getInt(preference, dflt);
    }

    public void setInt(String preference, int value)
    {
        validateInited();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(preference, value);
        editor.apply();
    }

    public boolean getSessionBoolean(int resource, boolean dflt)
    {
        return getSessionBoolean(resources.getString(resource), dflt);
    }

    public void setSessionBoolean(int resource, boolean value)
    {
        setSessionBoolean(resources.getString(resource), value);
    }

    public boolean getSessionBoolean(String preference, boolean dflt)
    {
        validateInited();

        // A key set to false returns false rather than the default, since presence is checked
        // before reading.
        return sessionPreferences.containsKey(preference) ? sessionPreferences.get(preference)
                : dflt;
    }

    public void setSessionBoolean(String preference, boolean value)
    {
        validateInited();
        sessionPreferences.put(preference, value);
    }

    public File getTextToSpeechDirectory()
    {
        // Each directory getter creates the folder if it is missing before returning it.
        File ttsDir = new File(getAppStorageDirectory(), TEXT_TO_SPEECH_DIR);
        validateExistence(ttsDir);
        return ttsDir;
    }

    public File getUserDataDirectory()
    {
        File userDataDir = new File(getAppStorageDirectory(), USER_DATA_DIR);
        validateExistence(userDataDir);
        return userDataDir;
    }

    public File getAppStorageDirectory()
    {
        File storageDir = Environment.getExternalStorageDirectory();
        // The folder is named after the app name with all spaces removed, so My Tour App becomes
        // MyTourApp at the root of external storage.
        File rootDir = new File(storageDir, resources.getString(R.string.app_name).replaceAll(" ",
                ""));
        validateExistence(rootDir);
        return rootDir;
    }

    protected void validateExistence(File dir)
    {
        // mkdirs runs only if the folder is absent; a failure is only logged, and the caller still
        // gets the File for the path.
        if (!dir.exists() && !dir.mkdirs())
        {
            Log.e(TAG, "Unable to create folder " + dir.getName());
        }
    }

    public void registerCustomActivity(Class coreActivity, Class appActivity)
    {
        customActivityRegistry.put(coreActivity, appActivity);
    }

    public Class getCustomActivity(Class coreActivity)
    {
        // A core activity with no registered override is returned unchanged, so callers can start
        // the result either way.
        return customActivityRegistry.containsKey(coreActivity) ? customActivityRegistry
                .get(coreActivity) : coreActivity;
    }

    public AppFactory getAppFactory()
    {
        validateInited();
        return appFactory;
    }

    protected void validateInited()
    {
        if (!isInited())
            throw new IllegalStateException("App config has not been initialised. Call init() " +
                    "before using this class");
    }
}
