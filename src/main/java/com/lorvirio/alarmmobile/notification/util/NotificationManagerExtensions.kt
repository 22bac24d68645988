/*
 * Reads the manager's active notifications, turning a null result or any thrown exception into an
 * empty array and logging the exception's message.
 */
package com.lorvirio.alarmmobile.notification.util

import android.app.NotificationManager
import android.service.notification.StatusBarNotification
import com.lorvirio.alarmmobile.core.util.BaseLogger

fun NotificationManager.getActiveNotificationsSafe(): Array<StatusBarNotification> =
    try {
        this.activeNotifications ?: emptyArray()
    } catch (e: Exception) {
        BaseLogger.e("Error getting the active notifications: ${e.message}")
        emptyArray()
    }
