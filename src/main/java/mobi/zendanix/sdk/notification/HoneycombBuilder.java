/*
 * Turns a pre-filled Notification, plus fields passed separately, into a platform
 * Notification.Builder. newBuilder is shared with the Ice Cream Sandwich and Jelly Bean builders,
 * which add their own setters on top. The source notification's flag bits become the ongoing,
 * alert-once and auto-cancel booleans. The compat FLAG_HIGH_PRIORITY bit decides whether the
 * full-screen intent is marked high priority.
 */
package mobi.zendanix.sdk.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Builds through the platform Notification.Builder with the values Honeycomb knows.
 */
class HoneycombBuilder {

    /**
     * Copies the values kept on the compat builder's Notification and the given fields.
     */
    static Notification.Builder newBuilder(Context context, Notification n, CharSequence contentTitle,
            CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number,
            PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon) {
        // Each flag is tested with its own mask. For example, flags FLAG_ONGOING_EVENT |
        // FLAG_AUTO_CANCEL give ongoing and auto-cancel true and alert-once false.
        return new Notification.Builder(context)
                .setWhen(n.when)
                .setSmallIcon(n.icon, n.iconLevel)
                .setContent(n.contentView)
                .setTicker(n.tickerText, tickerView)
                .setSound(n.sound, n.audioStreamType)
                .setVibrate(n.vibrate)
                .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
                .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(n.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(contentInfo)
                .setContentIntent(contentIntent)
                .setDeleteIntent(n.deleteIntent)
                .setFullScreenIntent(fullScreenIntent,
                        (n.flags & NotificationCompat.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(largeIcon)
                .setNumber(number);
    }

    static Notification buildNotification(Context context, Notification n, CharSequence contentTitle,
            CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number,
            PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon) {
        // Uses getNotification because build only exists from API 16.
        return newBuilder(context, n, contentTitle, contentText, contentInfo, tickerView, number,
                contentIntent, fullScreenIntent, largeIcon).getNotification();
    }
}
