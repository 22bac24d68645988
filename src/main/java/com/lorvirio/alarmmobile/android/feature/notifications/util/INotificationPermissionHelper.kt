package com.lorvirio.alarmmobile.android.feature.notifications.util

import android.content.Context

/**
 * Lets callers check the system notification setting through an interface.
 */
interface INotificationPermissionHelper {
    /**
     * @return true if notifications are enabled for the app in the system settings, false otherwise
     */
    fun areNotificationsEnabled(context: Context): Boolean
}
