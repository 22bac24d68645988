package com.lorvirio.alarmmobile.notification.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent;

import java.util.Date;

public class NotificationUtils {
    /**
     * The group key is built with an empty prefix, so groupId 5 gives "_5". That same string
     * serves as the group, the summary tag and the notification's own tag. Priority 2 is
     * PRIORITY_MAX and the timestamp is now.
     */
    public static void createLocalNotification(String title, String text, PendingIntent pendingIntent, int notificationType, int groupId, int notificationId) {
        AlarmApplication alarmApplication = getAlarmApplication();
        String groupKey = getGroupKey(groupId, "");
        NotificationManager notificationManager = (NotificationManager) alarmApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(alarmApplication, text, title, pendingIntent, 2, new Date(), getBigContentStyle(text, title));
        notificationBuilder.setGroup(groupKey);
        sendNotification(notificationBuilder, notificationManager, alarmApplication, notificationType, groupKey, title, notificationId, groupKey);
    }

    /**
     * The builder starts on the normal channel (type 0); attemptToSendNotification later swaps in
     * the channel for the real type. The branding color is fetched twice, once to tint the
     * wearable background and once as the accent color. Auto-cancel dismisses the notification
     * when it is tapped.
     */
    public static NotificationCompat.Builder getNotificationBuilder(AlarmApplication alarmApplication, String text, String title, PendingIntent pendingIntent, int priority, Date date, NotificationCompat.Style style) {
        NotificationCompat.WearableExtender background = new NotificationCompat.WearableExtender().setBackground(getBrandedAndroidWearImage(alarmApplication, alarmApplication.getBrandingManager().getBrandingColor(alarmApplication.getContext())));
        return new NotificationCompat.Builder(alarmApplication.getContext(), NotificationChannelHelper.getNotificationChannelId(0, alarmApplication.getContext())).setStyle(style).setContentTitle(title).setContentText(text).setContentIntent(pendingIntent).setTicker(title).setPriority(priority).setColor(alarmApplication.getBrandingManager().getBrandingColor(alarmApplication.getContext())).setSmallIcon(R.drawable.icon_notification).extend(background).setAutoCancel(true).setWhen(date.getTime());
    }

    /**
     * Group-alert behavior 2 (children) lets the child notifications sound while the summary stays
     * quiet. The channel follows notificationType, so the summary lands on the same channel as its
     * children.
     */
    public static NotificationCompat.Builder getSummaryNotificationBuilderWithChannels(AlarmApplication alarmApplication, Date date, String groupKey, String title, int notificationType) {
        return new NotificationCompat.Builder(alarmApplication.getContext(), NotificationChannelHelper.getNotificationChannelId(notificationType, alarmApplication.getContext())).setGroup(groupKey).setGroupSummary(true).setColor(alarmApplication.getBrandingManager().getBrandingColor(alarmApplication.getContext())).setSmallIcon(R.drawable.icon_notification).extend(new NotificationCompat.WearableExtender().setBackground(getBrandedAndroidWearImage(alarmApplication, alarmApplication.getBrandingManager().getBrandingColor(alarmApplication.getContext())))).setContentTitle(title).setAutoCancel(true).setGroupAlertBehavior(2).setWhen(date.getTime());
    }

    /**
     * The background drawable is drawn through a MULTIPLY color filter into a new ARGB_8888 bitmap
     * of the same size. Each pixel is multiplied by the brand color: white becomes exactly the
     * brand color and black stays black.
     */
    private static Bitmap getBrandedAndroidWearImage(AlarmApplication alarmApplication, int color) {
        Bitmap decodeResource = BitmapFactory.decodeResource(alarmApplication.getContext().getResources(), R.drawable.android_wear_bg_image);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        Bitmap createBitmap = Bitmap.createBitmap(decodeResource.getWidth(), decodeResource.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(createBitmap).drawBitmap(decodeResource, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    public static NotificationCompat.Style getBigContentStyle(CharSequence bigText, CharSequence title) {
        return new NotificationCompat.BigTextStyle().bigText(bigText).setBigContentTitle(title);
    }

    /**
     * For example, id 7 with prefix "zone" gives "zone_7", and an empty prefix gives "_7".
     */
    public static String getGroupKey(int id, String prefix) {
        return prefix + "_" + id;
    }

    /**
     * A null manager means nothing is posted and nothing is thrown. Only SecurityException is
     * caught; other exceptions pass through.
     */
    public static void sendNotification(NotificationCompat.Builder builder, NotificationManager notificationManager, AlarmApplication alarmApplication, int notificationType, String groupKey, String summaryTitle, int notificationId, String tag) {
        if (notificationManager != null) {
            try {
                attemptToSendNotification(builder, notificationManager, alarmApplication, notificationType, groupKey, summaryTitle, notificationId, tag);
            } catch (SecurityException e) {
                BaseLogger.e(e, "SecurityException caught in NotificationUtils sendNotification.");
                String message = e.getMessage();
                if (message == null || !message.contains("does not have permission to content://media")) {
                    throw e;
                } else {
                    // The channel's sound can't be read; recreate the channel under a new id and retry
                    String notificationChannelId = NotificationChannelHelper.getNotificationChannelId(notificationType, alarmApplication.getContext());
                    // canBypassDnd is read before deletion because the replacement channel is
                    // built by createNotificationChannel, which never sets a bypass. If no channel
                    // exists under this id, this line throws a NullPointerException.
                    boolean canBypassDnd = notificationManager.getNotificationChannel(notificationChannelId).canBypassDnd();
                    notificationManager.deleteNotificationChannel(notificationChannelId);
                    // After the id rotates, the retry's call to setNotificationChannel creates a
                    // fresh channel under the new id. A second SecurityException from the retry is
                    // not caught.
                    NotificationChannelHelper.updateNotificationChannelId(notificationType, alarmApplication.getContext());
                    attemptToSendNotification(builder, notificationManager, alarmApplication, notificationType, groupKey, summaryTitle, notificationId, tag);
                    if (canBypassDnd) {
                        sendDNDWasDisabledNotification(alarmApplication, notificationManager, notificationType, groupKey);
                    }
                }
            }
        }
    }

    /**
     * The channel id is read after rotation, so the body names the new channel. The content intent
     * opens login with ACTIVITY_TO_LAUNCH 12. The notice is posted with a null tag and a
     * time-derived id, on the same channel type and group as the failed notification.
     */
    public static void sendDNDWasDisabledNotification(AlarmApplication alarmApplication, NotificationManager notificationManager, int notificationType, String groupKey) {
        String notificationChannelId = NotificationChannelHelper.getNotificationChannelId(notificationType, alarmApplication.getContext());
        String body = alarmApplication.getContext().getString(com.lorvirio.alarmmobile.notification.R.string.override_dnd_notification_body, notificationManager.getNotificationChannel(notificationChannelId).getName().toString());
        String title = alarmApplication.getContext().getString(com.lorvirio.alarmmobile.notification.R.string.override_dnd_notification_title);
        Intent loginIntent = IntentUtilsKt.createLoginIntent(alarmApplication.getContext());
        loginIntent.putExtra("ACTIVITY_TO_LAUNCH", 12);
        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(alarmApplication, body, title, SafePendingIntent.getActivity(alarmApplication.getContext(), (int) System.currentTimeMillis(), loginIntent), 2, new Date(), getBigContentStyle(body, title));
        // The action's intent comes from the private overload, which takes channelId first and
        // also ensures an alarm channel exists. Both request codes are the current time cast to
        // int.
        notificationBuilder.addAction(R.drawable.color_picker_pointer_gone, alarmApplication.getContext().getString(com.lorvirio.alarmmobile.notification.R.string.go_to_notification_settings), SafePendingIntent.getActivity(alarmApplication.getContext(), (int) System.currentTimeMillis(), getNotificationChannelSettingsIntent(notificationChannelId, alarmApplication.getContext())));
        attemptToSendNotification(notificationBuilder, notificationManager, alarmApplication, notificationType, groupKey, title, getUniqueId(), null);
    }

    public static void attemptToSendNotification(NotificationCompat.Builder builder, NotificationManager notificationManager, AlarmApplication alarmApplication, int notificationType, String groupKey, String summaryTitle, int notificationId, String tag) {
        Notification notification = NotificationChannelHelper.setNotificationChannel(notificationType, alarmApplication.getContext(), notificationManager, builder);
        // Worked cases: with no active notifications, no summary is posted; with one active that
        // has this notificationId, none is posted; with one active under another id, or with two
        // or more, a summary is posted.
        StatusBarNotification[] activeNotifications = NotificationManagerExtensionsKt.getActiveNotificationsSafe(notificationManager);
        // Post a group summary unless this notification is the only one showing
        if (activeNotifications.length > 0 && (activeNotifications.length != 1 || activeNotifications[0].getId() != notificationId)) {
            // The summary always uses id 2 under the group key as its tag, so each new summary for
            // a group replaces the previous one.
            notificationManager.notify(groupKey, 2, getSummaryNotificationBuilderWithChannels(alarmApplication, new Date(), groupKey, summaryTitle, notificationType).build());
        }
        // Posting again with the same tag and id replaces that notification instead of adding one.
        notificationManager.notify(tag, notificationId, notification);
    }

    /**
     * The cast keeps only the low 32 bits of the millisecond clock, so values wrap and can be
     * negative. Two calls in the same millisecond return the same id.
     */
    public static int getUniqueId() {
        return (int) System.currentTimeMillis();
    }

    /**
     * It returns false without cancelling only when the tag is null and the id is 0. Otherwise it
     * cancels the tag and id pair and returns true, even if nothing matched.
     */
    public static boolean cancelNotificationWithId(int id, String tag) {
        NotificationManager notificationManager = (NotificationManager) getAlarmApplication().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (tag == null && id == 0) {
            return false;
        }
        notificationManager.cancel(tag, id);
        return true;
    }

    private static Intent getNotificationChannelSettingsIntent(String channelId, Context context) {
        return createNotificationChannelSettingsIntent(context, channelId);
    }

    private static Intent createNotificationChannelSettingsIntent(Context context, String channelId) {
        // This always ensures the alarm channel (type 1) exists, whatever channelId was given,
        // then builds the settings intent for channelId.
        NotificationChannelHelper.createNotificationChannelIfNeeded(1, context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        return NotificationChannelHelper.getNotificationChannelSettingsIntent(context.getPackageName(), channelId);
    }

    public static void launchNotificationChannelSettings(String channelId, Context context) {
        context.startActivity(getNotificationChannelSettingsIntent(channelId, context));
    }

    public static void launchNotificationSettings(Context context) {
        // Opens the app-wide notification settings through the action and package-extra strings,
        // not the Settings constants.
        context.startActivity(new Intent("android.settings.NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName()));
    }

    private static AlarmApplication getAlarmApplication() {
        return new AppInstanceHolder().getAppInstance();
    }
}
