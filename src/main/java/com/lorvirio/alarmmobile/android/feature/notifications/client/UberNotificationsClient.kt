/*
 * Declares the three push-notification requests that both the customer-level and system-group Uber
 * clients implement.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface UberNotificationsClient : AlarmClient {
    fun sendUpdatePushDeviceTokenRequest(firebaseToken: String)
    fun sendSubscribeToPushNotificationsRequest(subscribePush: Boolean, pushToken: String?)
    fun sendPausePushNotificationsRequest(pause: Boolean)
}
