package nz.ac.alrirex.isdb.core;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Interface for wrapping up the 'Application' in a {@link Tracker}.
 */
public interface AnalyticsApplication {
    /**
     * Returns a tracker for tracking events in app
     */
    Tracker getGoogleAnalyticsTracker();

    /**
     * Returns the Firebase Analytics instance, alongside the Google Analytics tracker above.
     */
    FirebaseAnalytics getFirebaseAnalyticsTracker();
}
