/*
 * Creates Android notification channels for four type codes: 0 or any unknown value is normal, 1
 * is alarm, 2 is silent alarm and 3 is doorbell. Each type's channel id is read from and written
 * to the session info adapter, not held as a constant. setNotificationChannel resolves the id,
 * creates the channel if it is absent, puts the id on the builder and builds.
 * updateNotificationChannelId appends "1" to a stored id, so the next lookup names a channel that
 * does not exist yet, and the next send creates it fresh.
 */
package com.lorvirio.alarmmobile.notification.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.api.SessionInfoAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.notification.R;

public class NotificationChannelHelper {
    /**
     * A channel is only created when none exists under that id, so repeat calls leave the user's
     * existing channel settings alone. A null manager is logged and nothing is created. Every
     * caller passes importance 4, which is IMPORTANCE_HIGH.
     */
    private static void createNotificationChannel(NotificationManager notificationManager, String channelId, CharSequence channelName, int importance, Uri soundUri) {
        if (notificationManager == null) {
            BaseLogger.e(String.format("NotificationManager is null - channel id: %s", channelId));
        } else if (notificationManager.getNotificationChannel(channelId) == null) {
            // Content type 4 is sonification and usage 5 is notification; these decide which
            // volume stream plays the channel sound.
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription("");
            notificationChannel.enableVibration(true);
            // A null soundUri, as the silent channel passes, gives a channel with no sound.
            notificationChannel.setSound(soundUri, audioAttributes);
            // Visibility 1 (public) shows the full notification on the lock screen.
            notificationChannel.setLockscreenVisibility(1);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private static void createAlarmNotificationChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }
        Uri alarmSoundUri = PushNotificationSoundUtil.getAlarmSoundUri(context);
        // This runs on every call: the channel under the fixed id "ALARM_NOTIFICATION_CHANNEL" is
        // deleted before the alarm channel is ensured under the adapter-held id.
        deleteNotificationChannel(notificationManager, "ALARM_NOTIFICATION_CHANNEL");
        createNotificationChannel(notificationManager, getNotificationChannelId(1, context), context.getString(R.string.push_settings_alarm_sounds), 4, alarmSoundUri);
    }

    private static void createSilentNotificationChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }
        createNotificationChannel(notificationManager, getNotificationChannelId(2, context), context.getString(R.string.push_settings_silent_alarm_sounds), 4, null);
    }

    private static void createNormalNotificationChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }
        // The normal channel uses the device's default notification sound (ringtone type 2).
        createNotificationChannel(notificationManager, getNotificationChannelId(0, context), context.getString(R.string.push_settings_non_alarm_sounds), 4, RingtoneManager.getDefaultUri(2));
    }

    private static void createDoorbellChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }
        // The sound is an android.resource URI for the bundled doorbell raw resource. As with the
        // alarm channel, a fixed-id channel is deleted first.
        Uri doorbellSoundUri = Uri.parse(PushNotificationSoundUtil.getDoorbellPushSoundUriAsString(context));
        deleteNotificationChannel(notificationManager, "DOORBELL_NOTIFICATION_CHANNEL_ID");
        createNotificationChannel(notificationManager, getNotificationChannelId(3, context), context.getString(R.string.push_settings_doorbell_sounds), 4, doorbellSoundUri);
    }

    /**
     * This uses the same type-to-channel mapping as getNotificationChannelId, so a channel is
     * always created under the id the builder is given. For example, 3 goes to doorbell, and 0 or
     * 7 both go to normal.
     */
    public static void createNotificationChannelIfNeeded(int notificationId, Context context, NotificationManager notificationManager) {
        if (notificationId == 1) {
            createAlarmNotificationChannelIfNeeded(context, notificationManager);
            return;
        }
        if (notificationId == 2) {
            createSilentNotificationChannelIfNeeded(context, notificationManager);
            return;
        }
        if (notificationId == 3) {
            createDoorbellChannelIfNeeded(context, notificationManager);
            return;
        }
        createNormalNotificationChannelIfNeeded(context, notificationManager);
    }

    /**
     * The context is not used. A fresh AppInstanceHolder supplies the session adapter, whose
     * current stored id is returned. For example, 2 returns the silent-alarm id.
     */
    public static String getNotificationChannelId(int notificationId, Context context) {
        SessionInfoAdapter sessionInfoAdapter = new AppInstanceHolder().getAppInstance().getSessionInfoAdapter();
        if (notificationId != 1) {
            return notificationId != 2 ? notificationId != 3 ? sessionInfoAdapter.getNormalNotificationChannelID() : sessionInfoAdapter.getDoorbellNotificationChannelID() : sessionInfoAdapter.getSilentAlarmNotificationChannelID();
        }
        return sessionInfoAdapter.getAlarmNotificationChannelID();
    }

    /**
     * For example, a stored alarm id "A" becomes "A1" and then "A11" on the next call. The old
     * channel stays unless the caller deletes it, as NotificationUtils.sendNotification does
     * first.
     */
    public static void updateNotificationChannelId(int notificationId, Context context) {
        SessionInfoAdapter sessionInfoAdapter = new AppInstanceHolder().getAppInstance().getSessionInfoAdapter();
        if (notificationId != 1) {
            if (notificationId != 2) {
                if (notificationId != 3) {
                    sessionInfoAdapter.updateNormalNotificationChannelID(sessionInfoAdapter.getNormalNotificationChannelID() + "1");
                    return;
                }
                sessionInfoAdapter.updateDoorbellNotificationChannelID(sessionInfoAdapter.getDoorbellNotificationChannelID() + "1");
                return;
            }
            sessionInfoAdapter.updateSilentAlarmNotificationChannelID(sessionInfoAdapter.getSilentAlarmNotificationChannelID() + "1");
            return;
        }
        sessionInfoAdapter.updateAlarmNotificationChannelID(sessionInfoAdapter.getAlarmNotificationChannelID() + "1");
    }

    /**
     * The channel is created before build so it exists by the time the notification is posted. Any
     * channel id already set on the builder is replaced.
     */
    public static Notification setNotificationChannel(int notificationId, Context context, NotificationManager notificationManager, NotificationCompat.Builder builder) {
        String notificationChannelId = getNotificationChannelId(notificationId, context);
        createNotificationChannelIfNeeded(notificationId, context, notificationManager);
        builder.setChannelId(notificationChannelId);
        return builder.build();
    }

    /**
     * Opens the system settings screen for one channel. The package name and channel id go in as
     * the standard extras.
     */
    public static Intent getNotificationChannelSettingsIntent(String packageName, String channelId) {
        return new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, packageName).putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
    }

    /**
     * A null manager is skipped without logging, unlike createNotificationChannel.
     */
    private static void deleteNotificationChannel(NotificationManager notificationManager, String channelId) {
        if (notificationManager != null) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }
}
