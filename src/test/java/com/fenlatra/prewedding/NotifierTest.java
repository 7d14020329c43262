/*
 * Tests Notifier.createNotificationSimple through Robolectric's shadow NotificationManager. One
 * test checks the channel, texts, icon, ongoing flag and tap Intent of a posted notification; the
 * other checks that each notification id keeps its own tap extras, and that reposting an id
 * replaces them. The arguments go in this order: tap Intent, small icon, ongoing flag, channel id,
 * a text used also as the channel name, sub-text, and notification id.
 */
package com.fenlatra.prewedding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {

    @Test
    public void postsNotificationOnItsChannel() {
        Context context = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(context, MainActivity.class);
        Notifier.createNotificationSimple(context, tap, R.drawable.like, true, "gallery", "New pictures", "Pre wedding", 7);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("gallery", notification.getChannelId());
        // The channel is created under the given id and takes its display name from the same text
        // as the notification body.
        assertEquals("New pictures", manager.getNotificationChannel("gallery").getName());
        assertEquals("New pictures", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals("Pre wedding", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        assertEquals(R.drawable.like, notification.getSmallIcon().getResId());
        // Masking keeps only the ongoing bit, which the true argument sets, whatever other flags
        // are present.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification.flags & Notification.FLAG_ONGOING_EVENT);
        // The tap PendingIntent must wrap an Intent equal to the one passed in.
        assertEquals(tap, shadowOf(notification.contentIntent).getSavedIntent());
    }

    /**
     * Unwraps the tap PendingIntent of the notification with this id and reads its picture extra.
     */
    String pictureOnTap(NotificationManager manager, int id) {
        return shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent().getStringExtra("picture");
    }

    @Test
    public void eachNotificationOpensWithItsOwnExtras() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notifier.createNotificationSimple(context, new Intent(context, MainActivity.class).putExtra("picture", "photo1.png"), R.drawable.like, false, "gallery", "New pictures", "Pre wedding", 1);
        Notifier.createNotificationSimple(context, new Intent(context, MainActivity.class).putExtra("picture", "photo2.jpg"), R.drawable.like, false, "gallery", "New pictures", "Pre wedding", 2);
        // Both Intents target the same activity and differ only in their extra, yet each id must
        // still give back its own picture rather than the one posted last.
        assertEquals("photo1.png", pictureOnTap(manager, 1));
        assertEquals("photo2.jpg", pictureOnTap(manager, 2));

        // Posting the same id again replaces that notification, extras included.
        Notifier.createNotificationSimple(context, new Intent(context, MainActivity.class).putExtra("picture", "photo3.png"), R.drawable.like, false, "gallery", "New pictures", "Pre wedding", 1);
        assertEquals("photo3.png", pictureOnTap(manager, 1));
    }
}
