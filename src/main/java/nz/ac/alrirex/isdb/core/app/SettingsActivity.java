package nz.ac.alrirex.isdb.core.app;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import nz.ac.alrirex.isdb.core.R;

/**
 * Lets the user change the preferences that AppConfig reads: the introduction, the map's autoplay
 * and remote play, and the offline map tiles. They are stored under AppConfig's keys in the
 * default SharedPreferences, so AppConfig returns a changed value at once.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    protected String getTrackScreenName() {
        return "Settings";
    }

    /**
     * Shows the preferences of R.xml.preferences. Public with a no-argument constructor, so the
     * system can recreate it.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Preferences without a stored value take the XML default, which matches the default
            // AppConfig uses for that key.
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
