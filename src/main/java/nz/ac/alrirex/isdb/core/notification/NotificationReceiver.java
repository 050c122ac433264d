package nz.ac.alrirex.isdb.core.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the alarm set by NotificationScheduler and posts the notification it carries.
 */
public class NotificationReceiver extends BroadcastReceiver {

    static final String TAG = "TippleCore";

    /**
     * Intent extra holding the id (int) the notification is posted under.
     */
    public static final String NOTIFICATION_ID = "notification-id";
    /**
     * Intent extra holding the Notification to post.
     */
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        if (notification == null) {
            Log.e(TAG, "No notification in intent " + intent);
            return;
        }
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }
}
