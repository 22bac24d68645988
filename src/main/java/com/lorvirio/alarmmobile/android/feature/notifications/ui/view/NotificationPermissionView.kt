/*
 * Lets a presenter ask its view to show a notification permission request dialog.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

interface NotificationPermissionView {
    abstract fun showNotificationPermissionRequestDialog()
}
