/*
 * Integer ids for the notification-settings labels, the channel names and the do-not-disturb
 * override notice. NotificationChannelHelper and NotificationUtils resolve them through
 * Context.getString.
 */
package com.lorvirio.alarmmobile.notification;

public final class R$string {
    public static int go_to_notification_settings = 2131954091;
    public static int override_dnd_notification_body = 2131955232;
    public static int override_dnd_notification_title = 2131955233;
    public static int push_settings_alarm_sounds = 2131955405;
    public static int push_settings_doorbell_sounds = 2131955406;
    public static int push_settings_non_alarm_sounds = 2131955408;
    public static int push_settings_silent_alarm_sounds = 2131955409;
}
