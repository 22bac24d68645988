/*
 * Declares device notification actions beyond NotificationSettingsClient: changing which
 * subscriptions are active in one call, and pausing one notification identified by its id.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription

interface DeviceNotificationSettingsClient : NotificationSettingsClient {
    /**
     * Sends a web service request to subscribe or unsubscribe to notifications.
     */
    fun sendSubscribeRequest(
        subscribeNotifications: List<NotificationSubscription>,
        unsubscribeNotifications: List<NotificationSubscription>,
    )

    fun sendPauseNotificationRequest(
        notificationId: Long,
        pauseValue: Int,
    )
}
