/*
 * Adds a flag, false until set, to BaseNotificationSubscriptionResponse and opts out of response
 * caching; Moshi generates its adapter.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubscribeToNotificationsResponse : BaseNotificationSubscriptionResponse() {
    var isSubscriptionSucceeded: Boolean = false

    override fun shouldCacheResponse() = false
}
