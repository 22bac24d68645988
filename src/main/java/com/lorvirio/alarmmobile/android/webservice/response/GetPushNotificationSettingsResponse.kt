/*
 * Moshi model for push notification settings that adds subscription and pause flags and a pause
 * bit field to the base subscription response, read and written by
 * GetPushNotificationSettingsResponseJsonAdapter.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.BaseNotificationSubscriptionResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetPushNotificationSettingsResponse: BaseNotificationSubscriptionResponse() {

    @Json(name = "SubscribedToPushNotifications")
    var subscribedToPushNotifications: Boolean = false

    @Json(name = "PushNotificationsPaused")
    var pushNotificationsPaused: Boolean = false

    /**
     * Read and written as a plain Int, and this class gives no meaning to single bits.
     */
    @Json(name = "NotificationsPausedBits")
    var notificationsPausedBits: Int = 0

    companion object
}
