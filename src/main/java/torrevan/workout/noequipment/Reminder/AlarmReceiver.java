/*
 * Runs each time a reminder alarm fires, with the reminder id in its extras from Frag_Reminder's
 * alarm intent. The notification is built from scratch on every call.
 */
package torrevan.workout.noequipment.Reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import torrevan.workout.noequipment.Activities.MainActivity;
import torrevan.workout.noequipment.R;

/**
 * A reminder's daily alarm: it posts a notification that opens MainActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. Creating a channel with an existing id again does
        // not reset the user's settings for it, so doing this on every alarm is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on. All reminders share
        // request code 0, and so share one tap intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true);
        // The reminder id is the notification id, so a reminder's new notification replaces only
        // its own earlier one. The id is 0 if the extra is missing.
        manager.notify(intent.getIntExtra(Frag_Reminder.EXTRA_ID, 0), builder.build());
    }
}
