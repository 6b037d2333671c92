// Working replacement for the aldupport reminder, written from its caller: an alarm three days
// ahead (repeating every three days when asked) posts a notification that opens the app.
package com.aldupport.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {

    private static final long THREE_DAYS = 3 * AlarmManager.INTERVAL_DAY;
    private static final String CHANNEL = "reminder";

    public static void setNotificationAfterThreeDays(Context context, String title, String text, boolean repeat) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra("title", title).putExtra("text", text);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, flags());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = System.currentTimeMillis() + THREE_DAYS;
        if (repeat) {
            am.setRepeating(AlarmManager.RTC, at, THREE_DAYS, pi);
        } else {
            am.set(AlarmManager.RTC, at, pi);
        }
    }

    private static int flags() {
        return PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setAutoCancel(true);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            b.setContentIntent(PendingIntent.getActivity(context, 0, open, flags()));
        }
        nm.notify(1, b.build());
    }
}
