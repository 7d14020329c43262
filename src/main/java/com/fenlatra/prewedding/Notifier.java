/*
 * Builds and posts one notification whose tap opens notificationIntent through a PendingIntent. On
 * Android 8.0 (API 26) and above it first registers a channel whose id is channel_name, named
 * after the title, at default importance, because notifications on those versions need a channel.
 * Both branches post under notification_id, so reposting the same id replaces the earlier
 * notification.
 */
package com.fenlatra.prewedding;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import sweetedge.extra.PLog;

public class Notifier {

    static StatusBarNotification[] notif;

    public static void createNotificationSimple(Context context, Intent notificationIntent, int icon, boolean ongoing, String channel_name, String title, String desc, int notification_id) {

        // The notification id is the request code, so each notification keeps its own intent,
        // and reposting an id updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notification_id,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The title goes into the content text and desc into the subtext; no content title is set.
        Notification notifications = new NotificationCompat.Builder(context, channel_name)
                .setSmallIcon(icon)
                .setOngoing(ongoing)
                .setContentIntent(contentIntent)
                .setContentText(title)
                .setSubText(desc).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel's user-visible name is the title text, so each call sets the channel
            // name to its own title.
            NotificationChannel channel = new NotificationChannel(channel_name, title, importance);
            channel.setDescription(desc);

            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(notification_id, notifications);
        } else {

            PLog.print("Android is Lower");

            notificationManager.notify(notification_id, notifications);
        }
    }
}
