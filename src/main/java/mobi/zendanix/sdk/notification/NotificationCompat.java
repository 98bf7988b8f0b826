package mobi.zendanix.sdk.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Builds notifications with the richest API the running platform offers. The implementation is
 * picked once, when the class loads.
 */
public class NotificationCompat {
    /**
     * Style for notifications that include a large image attachment.
     */
    public static class BigPictureStyle extends Style {
        Bitmap bigLargeIcon;

        /**
         * Tells an explicit bigLargeIcon(null) apart from never calling it. Only the Jelly Bean
         * path receives it.
         */
        boolean bigLargeIconSet;

        Bitmap bigPicture;

        public BigPictureStyle() {
        }

        public BigPictureStyle(Builder builder) {
            setBuilder(builder);
        }

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence cs) {
            summaryText = cs;
            // The flag is set even for null text, so a null summary still counts as set.
            summarySet = true;
            return this;
        }

        /**
         * Provide the bitmap to be used as the payload for the BigPicture
         * notification.
         */
        public BigPictureStyle bigPicture(Bitmap b) {
            bigPicture = b;
            return this;
        }

        /**
         * Override the large icon when the big notification is shown.
         */
        public BigPictureStyle bigLargeIcon(Bitmap b) {
            bigLargeIcon = b;
            bigLargeIconSet = true;
            return this;
        }
    }

    /**
     * Style for notifications that include a large text block.
     */
    public static class BigTextStyle extends Style {
        CharSequence bigText;

        public BigTextStyle() {
        }

        public BigTextStyle(Builder builder) {
            setBuilder(builder);
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        public BigTextStyle setSummaryText(CharSequence cs) {
            summaryText = cs;
            summarySet = true;
            return this;
        }

        public BigTextStyle bigText(CharSequence cs) {
            bigText = cs;
            return this;
        }
    }

    /**
     * Helper class for constructing custom {@link Notification} objects.
     */
    public static class Builder {
        /**
         * Actions only accumulate, in the order added. They are used only on Jelly Bean and later.
         */
        ArrayList<Action> actions = new ArrayList<Action>();

        CharSequence contentInfo;

        PendingIntent contentIntent;

        CharSequence contentText;

        CharSequence contentTitle;

        PendingIntent fullScreenIntent;

        Bitmap largeIcon;

        Context mContext;

        Notification notification;

        int number;

        int priority;

        int progress;

        int progressMax;

        boolean progressIndeterminate;

        CharSequence subText;

        RemoteViews tickerView;

        boolean usesChronometer;

        Style style;

        /**
         * Constructs a new Builder with the defaults.
         * 
         * @param context A {@link Context} that will be used to construct the
         *            notification.
         */
        public Builder(Context context) {
            // Values that go straight onto this Notification (time, icon, sound, flags) apply on
            // every platform. Values held in builder fields reach it only if the chosen
            // implementation uses them.
            notification = new Notification();
            mContext = context;

            // Set defaults to match the defaults of a Notification
            notification.when = System.currentTimeMillis();
            notification.audioStreamType = Notification.STREAM_DEFAULT;
            // PRIORITY_DEFAULT is 0, so only values above 0 raise the high-priority flag on old
            // platforms.
            priority = PRIORITY_DEFAULT;
        }

        /**
         * Set the time that the event occurred.
         */
        public Builder setWhen(long when) {
            notification.when = when;
            return this;
        }

        /**
         * Show the {@link Notification#when} field as a stopwatch.
         */
        public Builder setUsesChronometer(boolean b) {
            usesChronometer = b;
            return this;
        }

        /**
         * Set the small icon to use in the notification layouts.
         * 
         * @param icon A resource ID in the application's package of the
         *            drawable to use.
         */
        public Builder setSmallIcon(int icon) {
            notification.icon = icon;
            return this;
        }

        /**
         * A variant of {@link #setSmallIcon(int) setSmallIcon(int)} that takes
         * an additional level parameter.
         * 
         * @param icon A resource ID in the application's package of the
         *            drawable to use.
         * @param level The level to use for the icon.
         */
        public Builder setSmallIconWithLevel(int icon, int level) {
            notification.icon = icon;
            notification.iconLevel = level;
            return this;
        }

        /**
         * Set the title (first row) of the notification.
         */
        public Builder setContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        /**
         * Set the text (second row) of the notification.
         */
        public Builder setContentText(CharSequence text) {
            contentText = text;
            return this;
        }

        /**
         * Set the third line of text of the notification.
         */
        public Builder setSubText(CharSequence text) {
            subText = text;
            return this;
        }

        /**
         * Set the large number at the right-hand side of the notification.
         */
        public Builder setNumber(int number) {
            this.number = number;
            return this;
        }

        /**
         * Set the large text at the right-hand side of the notification.
         */
        public Builder setContentInfo(CharSequence info) {
            contentInfo = info;
            return this;
        }

        /**
         * Set the progress this notification represents.
         */
        public Builder setProgress(int max, int progress, boolean indeterminate) {
            progressMax = max;
            // Stored as given. Nothing checks that progress lies within 0..max.
            this.progress = progress;
            progressIndeterminate = indeterminate;
            return this;
        }

        /**
         * Supply a custom RemoteViews to use instead of the platform template.
         */
        public Builder setContent(RemoteViews views) {
            notification.contentView = views;
            return this;
        }

        /**
         * Supply a {@link PendingIntent} to send when the notification is
         * clicked.
         */
        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        /**
         * Supply a {@link PendingIntent} to send when the notification is
         * cleared explicitly by the user.
         */
        public Builder setDeleteIntent(PendingIntent intent) {
            notification.deleteIntent = intent;
            return this;
        }

        /**
         * An intent to launch instead of posting the notification to the status
         * bar; also sets or clears the high priority flag.
         */
        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            fullScreenIntent = intent;
            // The high-priority flag follows the boolean even when the intent is null.
            setFlag(FLAG_HIGH_PRIORITY, highPriority);
            return this;
        }

        /**
         * Set the "ticker" text of the notification.
         */
        public Builder setTicker(CharSequence tickerText) {
            notification.tickerText = tickerText;
            return this;
        }

        /**
         * Set the "ticker" text together with a view for the ticker.
         */
        public Builder setTickerWithView(CharSequence tickerText, RemoteViews views) {
            notification.tickerText = tickerText;
            tickerView = views;
            return this;
        }

        /**
         * Set the large icon that is shown in the ticker and notification.
         */
        public Builder setLargeIcon(Bitmap icon) {
            largeIcon = icon;
            return this;
        }

        /**
         * Set the sound to play, using the {@link Notification#STREAM_DEFAULT}
         * stream.
         */
        public Builder setSound(Uri sound) {
            notification.sound = sound;
            // The one-argument form resets the stream to STREAM_DEFAULT, overriding a stream
            // chosen earlier.
            notification.audioStreamType = Notification.STREAM_DEFAULT;
            return this;
        }

        /**
         * Set the sound to play on the given audio stream.
         */
        public Builder setSound(Uri sound, int streamType) {
            notification.sound = sound;
            notification.audioStreamType = streamType;
            return this;
        }

        /**
         * Set the vibration pattern to use.
         */
        public Builder setVibrate(long[] pattern) {
            notification.vibrate = pattern;
            return this;
        }

        /**
         * Set the LED color and blink rate. The lights are shown only when both
         * the on and off times are non-zero.
         */
        public Builder setLights(int argb, int onMs, int offMs) {
            notification.ledARGB = argb;
            notification.ledOnMS = onMs;
            notification.ledOffMS = offMs;
            // FLAG_SHOW_LIGHTS is recomputed on each call. For example, onMs 300 with offMs 0
            // clears it, even if setDefaults set it.
            boolean showLights = notification.ledOnMS != 0 && notification.ledOffMS != 0;
            notification.flags = (notification.flags & ~Notification.FLAG_SHOW_LIGHTS) |
                    (showLights ? Notification.FLAG_SHOW_LIGHTS : 0);
            return this;
        }

        /**
         * Set whether this is an ongoing notification.
         */
        public Builder setOngoing(boolean ongoing) {
            setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
            return this;
        }

        /**
         * Set this flag if you would only like the sound, vibrate and ticker to
         * be played if the notification is not already showing.
         */
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            setFlag(Notification.FLAG_ONLY_ALERT_ONCE, onlyAlertOnce);
            return this;
        }

        /**
         * Make this notification automatically dismissed when the user touches it.
         */
        public Builder setAutoCancel(boolean autoCancel) {
            setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
            return this;
        }

        /**
         * Set the default notification options that will be used. Including
         * {@link Notification#DEFAULT_LIGHTS} also turns the lights on.
         */
        public Builder setDefaults(int defaults) {
            notification.defaults = defaults;
            // This can only set FLAG_SHOW_LIGHTS. Omitting DEFAULT_LIGHTS never clears it.
            if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            }
            return this;
        }

        /**
         * Sets or clears only the bits in mask and leaves the others unchanged.
         */
        private void setFlag(int mask, boolean value) {
            if (value) {
                notification.flags |= mask;
            } else {
                notification.flags &= ~mask;
            }
        }

        /**
         * Set the relative priority for this notification.
         * 
         * @param pri The relative priority for this notification.
         */
        public Builder setPriority(int pri) {
            priority = pri;
            return this;
        }

        /**
         * Add an action to this notification.
         * 
         * @param icon Resource ID of a drawable that represents the action.
         * @param title Text describing the action.
         * @param intent PendingIntent to be fired when the action is invoked.
         */
        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            actions.add(new Action(icon, title, intent));
            return this;
        }

        /**
         * Add a rich notification style to be applied at build time.
         * 
         * @param style Object responsible for modifying the notification style.
         */
        public Builder setStyle(Style style) {
            // setStyle and Style.setBuilder call each other. The inequality checks end the
            // recursion once both sides point at each other. The replaced style keeps its old
            // builder reference.
            if (this.style != style) {
                this.style = style;
                if (this.style != null) {
                    this.style.setBuilder(this);
                }
            }
            return this;
        }

        /**
         * @deprecated instead use {@link #build()}
         */
        @Deprecated
        public Notification getNotification() {
            // Same path as build(). On the oldest platforms both return the builder's single
            // Notification.
            return impl.buildNotification(this);
        }

        /**
         * Combine all of the options that have been set and return a new
         * {@link Notification} object.
         */
        public Notification build() {
            return impl.buildNotification(this);
        }

    }

    public static class InboxStyle extends Style {
        /**
         * Lines keep their insertion order. There is no limit on how many are added.
         */
        ArrayList<CharSequence> lines = new ArrayList<CharSequence>();

        public InboxStyle() {

        }

        public InboxStyle(Builder builder) {
            setBuilder(builder);
        }

        public InboxStyle setBigContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        public InboxStyle setSummaryText(CharSequence cs) {
            summaryText = cs;
            summarySet = true;
            return this;
        }

        public InboxStyle addLine(CharSequence cs) {
            lines.add(cs);
            return this;
        }
    }

    /**
     * Base class for rich notification styles.
     */
    public abstract static class Style {
        Builder builder;

        CharSequence contentTitle;

        CharSequence summaryText;

        boolean summarySet = false;

        public void setBuilder(Builder builder) {
            // Attaching also registers this style on the builder, replacing any previous style.
            if (this.builder != builder) {
                this.builder = builder;
                if (this.builder != null) {
                    this.builder.setStyle(this);
                }
            }
        }

        /**
         * Returns null until the style is attached to a builder.
         */
        public Notification build() {
            Notification notif = null;
            if (builder != null) {
                notif = builder.build();
            }
            return notif;
        }
    }

    public static class Action {
        public int icon;

        public CharSequence title;

        public PendingIntent actionIntent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = intent;
        }
    }

    interface NotificationImpl {
        Notification buildNotification(Builder b);
    }

    static class ImplBase implements NotificationImpl {
        @Override
        public Notification buildNotification(Builder b) {
            // Mutates and returns the builder's own Notification, so every build returns the same
            // object. Large icon, progress, actions and style are ignored here.
            Notification result = b.notification;
            result.setLatestEventInfo(b.mContext, b.contentTitle, b.contentText,
                    b.contentIntent);
            // Only PRIORITY_HIGH and PRIORITY_MAX add FLAG_HIGH_PRIORITY. Lower priorities leave
            // any flag that is already set.
            if (b.priority > PRIORITY_DEFAULT) {
                result.flags |= FLAG_HIGH_PRIORITY;
            }
            return result;
        }
    }

    static class ImplHoneycomb implements NotificationImpl {
        @Override
        public Notification buildNotification(Builder b) {
            // Honeycomb drops progress, chronometer, priority, subText, actions and style.
            return HoneycombBuilder.buildNotification(b.mContext, b.notification, b.contentTitle,
                    b.contentText, b.contentInfo, b.tickerView, b.number, b.contentIntent,
                    b.fullScreenIntent, b.largeIcon);
        }
    }

    static class ImplIceCreamSandwich implements NotificationImpl {
        @Override
        public Notification buildNotification(Builder b) {
            // Adds progress over Honeycomb, but still drops actions, style, priority, subText and
            // chronometer.
            return IceCreamSandwichBuilder.buildNotification(b.mContext, b.notification, b.contentTitle,
                    b.contentText, b.contentInfo, b.tickerView, b.number, b.contentIntent,
                    b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress,
                    b.progressIndeterminate);
        }
    }

    static class ImplJellybean implements NotificationImpl {
        @Override
        public Notification buildNotification(Builder b) {
            // Only this path passes priority, subText, chronometer, actions and style.
            JellybeanBuilder builder = new JellybeanBuilder(b.mContext, b.notification, b.contentTitle, b.contentText,
                            b.contentInfo, b.tickerView, b.number, b.contentIntent, b.fullScreenIntent, b.largeIcon, b.progressMax, b.progress, b.progressIndeterminate,
                            b.usesChronometer, b.priority, b.subText);

            for (Action action : b.actions) {
                builder.addAction(action.icon, action.title, action.actionIntent);
            }

            // The style is matched by its concrete class. A Style subclass other than these three
            // adds nothing.
            if (b.style != null) {
                if (b.style instanceof BigTextStyle) {
                    BigTextStyle s = (BigTextStyle) b.style;
                    builder.addBigTextStyle(s.contentTitle, s.summarySet, s.summaryText, s.bigText);
                } else if (b.style instanceof InboxStyle) {
                    InboxStyle s = (InboxStyle) b.style;
                    builder.addInboxStyle(s.contentTitle, s.summarySet, s.summaryText,
                            s.lines);
                } else if (b.style instanceof BigPictureStyle) {
                    BigPictureStyle s = (BigPictureStyle) b.style;
                    builder.addBigPictureStyle(s.contentTitle, s.summarySet, s.summaryText, s.bigPicture,
                            s.bigLargeIcon, s.bigLargeIconSet);
                }
            }
            return builder.build();
        }
    }

    /**
     * Flag set for high priority notifications.
     */
    public static final int FLAG_HIGH_PRIORITY = 0x00000080;

    /**
     * Priority for alerts or messages of particular urgency.
     */
    public static final int PRIORITY_HIGH = 1;

    /**
     * Priority for items that are relevant to the user but not urgent.
     */
    public static final int PRIORITY_LOW = -1;

    /**
     * The highest possible priority value.
     */
    public static final int PRIORITY_MAX = 2;

    /**
     * The lowest possible priority value.
     */
    public static final int PRIORITY_MIN = -2;

    /**
     * Default priority.
     */
    public static final int PRIORITY_DEFAULT = 0;

    private static NotificationImpl impl;
    static {
        // Versions are tested from newest to oldest so each device gets the highest implementation
        // it supports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new ImplJellybean();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new ImplIceCreamSandwich();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new ImplHoneycomb();
        } else {
            impl = new ImplBase();
        }
    }

}
