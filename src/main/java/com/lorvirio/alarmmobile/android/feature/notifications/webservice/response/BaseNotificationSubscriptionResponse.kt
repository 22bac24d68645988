/*
 * Response body shared by notification subscription calls, with an updated-notifications flag and
 * the updated subscription list.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json

open class BaseNotificationSubscriptionResponse : BaseResponse() {

    @Json(name = "NotificationsUpdated")
    var isNotificationsUpdated = false

    /**
     * Reading this before Moshi assigns it throws UninitializedPropertyAccessException.
     */
    @Json(name = "UpdatedNotificationSubscriptions")
    lateinit var updatedNotifications: List<NotificationSubscription>
}
