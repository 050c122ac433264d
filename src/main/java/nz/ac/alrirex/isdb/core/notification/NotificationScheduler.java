/*
 * Schedules and cancels event reminders. It builds a notification for an event, puts it in a
 * broadcast intent addressed to NotificationReceiver, and registers that intent with AlarmManager
 * to fire at a given wall-clock time. The event id is the request code both when scheduling and
 * when cancelling, which is how the two calls find the same pending intent.
 */
package nz.ac.alrirex.isdb.core.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import nz.ac.alrirex.isdb.core.model.Event;

public class NotificationScheduler {
    static final String CHANNEL_ID = "reminders";
    private final Context context;
    private int smallIcon;

    public NotificationScheduler(Context context, int smallIcon) {
        this.context = context;
        this.smallIcon = smallIcon;
    }

    public int scheduleNotification(Event event, long when, Intent intent) {
        Notification notification = getNotification(event, intent);

        // schedule the notification
        Intent notificationIntent = new Intent(getContext(), NotificationReceiver.class);
        // Each event's reminder is posted under the event id, so one does not replace another.
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION_ID, event.getId());
        notificationIntent.putExtra(NotificationReceiver.NOTIFICATION, notification);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent for the same
        // event. Because AlarmManager replaces an alarm set with a matching pending intent,
        // scheduling the same event again moves its reminder rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), event.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads the time as milliseconds since the epoch and wakes the device to
        // deliver the alarm.
        am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        return event.getId();
    }

    public void cancelNotification(Event event) {
        Intent notificationIntent = new Intent(getContext(), NotificationReceiver.class);
        // Pending intents match on request code and intent, not on extras, so this plain intent
        // finds the one made in scheduleNotification.
        PendingIntent pIntent = PendingIntent.getBroadcast(getContext(), event.getId(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        am.cancel(pIntent);
        pIntent.cancel();
    }

    private Notification getNotification(Event event, Intent intent) {
        Notification.Builder builder = new Notification.Builder(getContext());
        // The vibration pattern waits 100 ms, vibrates 500 ms, pauses 100 ms and vibrates 500 ms;
        // auto-cancel dismisses the notification once it is tapped.
        builder.setContentTitle("Starting soon: " + event.getName())
                .setContentText("Location: " + event.getLocation())
                .setSmallIcon(smallIcon)
                .setVibrate(new long[]{100, 500, 100, 500})
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification shows only on a channel.
            ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                            NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        if (intent != null) {
            // Tapping the notification opens the given activity intent; without an intent, tapping
            // does nothing.
            PendingIntent contentIntent = PendingIntent.getActivity(getContext(), event.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(contentIntent);
        }

        return builder.build();
    }

    public Context getContext() {
        return context;
    }
}
