/*
 * Reuses HoneycombBuilder.newBuilder and adds a progress bar before building. setProgress arrives
 * with API 14, which is why only this builder and the Jelly Bean one set it.
 */
package mobi.zendanix.sdk.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Honeycomb's values plus progress.
 */
class IceCreamSandwichBuilder {

    static Notification buildNotification(Context context, Notification n, CharSequence contentTitle,
            CharSequence contentText, CharSequence contentInfo, RemoteViews tickerView, int number,
            PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
            int progressMax, int progress, boolean progressIndeterminate) {
        // The values pass straight through; progress is not checked against progressMax here.
        return HoneycombBuilder.newBuilder(context, n, contentTitle, contentText, contentInfo, tickerView,
                number, contentIntent, fullScreenIntent, largeIcon)
                .setProgress(progressMax, progress, progressIndeterminate)
                .getNotification();
    }
}
