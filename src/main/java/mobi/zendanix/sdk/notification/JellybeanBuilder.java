/*
 * Keeps one platform builder, created in the constructor from HoneycombBuilder.newBuilder plus
 * progress, chronometer, priority and sub text. Callers then add actions and a style, and call
 * build last. Each style constructor attaches itself to that builder, so the style methods keep no
 * reference. Calling more than one style method leaves only the last style on the builder.
 */
package mobi.zendanix.sdk.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Everything the compat builder holds: priority, sub text, chronometer, actions and styles.
 */
class JellybeanBuilder {
    /**
     * Shared by every add method and by build; it is created only once, in the constructor.
     */
    private Notification.Builder b;

    JellybeanBuilder(Context context, Notification n, CharSequence contentTitle, CharSequence contentText,
            CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent,
            PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress,
            boolean progressIndeterminate, boolean useChronometer, int priority, CharSequence subText) {
        b = HoneycombBuilder.newBuilder(context, n, contentTitle, contentText, contentInfo, tickerView,
                number, contentIntent, fullScreenIntent, largeIcon)
                .setProgress(progressMax, progress, progressIndeterminate)
                .setUsesChronometer(useChronometer)
                .setPriority(priority)
                .setSubText(subText);
    }

    void addAction(int icon, CharSequence title, PendingIntent intent) {
        b.addAction(icon, title, intent);
    }

    void addBigTextStyle(CharSequence bigContentTitle, boolean useSummary, CharSequence summaryText,
            CharSequence bigText) {
        // Passing b to the style constructor links the style to the builder, so its setters take
        // effect even though the object is not kept.
        Notification.BigTextStyle style = new Notification.BigTextStyle(b)
                .setBigContentTitle(bigContentTitle)
                .bigText(bigText);
        // The summary is applied only when useSummary is true, so a null summaryText is still set
        // when asked for.
        if (useSummary) {
            style.setSummaryText(summaryText);
        }
    }

    void addInboxStyle(CharSequence bigContentTitle, boolean useSummary, CharSequence summaryText,
            ArrayList<CharSequence> texts) {
        Notification.InboxStyle style = new Notification.InboxStyle(b)
                .setBigContentTitle(bigContentTitle);
        if (useSummary) {
            style.setSummaryText(summaryText);
        }
        // Lines are added in list order, so texts must not be null.
        for (CharSequence text : texts) {
            style.addLine(text);
        }
    }

    void addBigPictureStyle(CharSequence bigContentTitle, boolean useSummary, CharSequence summaryText,
            Bitmap bigPicture, Bitmap bigLargeIcon, boolean bigLargeIconSet) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(b)
                .setBigContentTitle(bigContentTitle)
                .bigPicture(bigPicture);
        // bigLargeIconSet lets a null icon be applied on purpose, which differs from never calling
        // bigLargeIcon.
        if (bigLargeIconSet) {
            style.bigLargeIcon(bigLargeIcon);
        }
        if (useSummary) {
            style.setSummaryText(summaryText);
        }
    }

    Notification build() {
        // Uses build rather than getNotification, since this class already needs Jelly Bean APIs.
        return b.build();
    }
}
