/*
 * Adds a single action to AlarmClient: requesting push notification settings, with an isUber flag.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NotificationSettingsClient : AlarmClient {
    fun sendGetPushNotificationsSettingsRequest(isUber: Boolean)
}
