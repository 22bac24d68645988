/*
 * Receives the user's allow or deny choice from a notification-permission dialog.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

interface NotificationPermissionPresenter {
    fun notificationPermissionDialogAllowClicked()
    fun notificationPermissionDialogDenyClicked()
}
