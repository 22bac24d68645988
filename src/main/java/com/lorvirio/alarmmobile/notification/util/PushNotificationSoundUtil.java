/*
 * Builds android.resource URI strings for the bundled alarm and doorbell raw sounds, for use as
 * notification channel sounds.
 */
package com.lorvirio.alarmmobile.notification.util;

import android.content.Context;
import android.net.Uri;

import com.lorvirio.alarmmobile.notification.R;

public class PushNotificationSoundUtil {
    public static Uri getAlarmSoundUri(Context context) {
        return Uri.parse(getAlarmSoundUriAsString(context));
    }

    public static String getAlarmSoundUriAsString(Context context) {
        return getUriAsString(context, R.raw.alarm_sound);
    }

    public static String getDoorbellPushSoundUriAsString(Context context) {
        return getUriAsString(context, R.raw.doorbell_call);
    }

    private static String getUriAsString(Context context, int resId) {
        return "android.resource://" + context.getApplicationContext().getPackageName() + "/raw/" + context.getResources().getResourceEntryName(resId);
    }
}
