/*
 * Declares a client whose one call removes a user's notification subscriptions.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface AmbientPushNotificationsClient: AlarmClient {

    /**
     * The listener defaults to null, so callers that do not need the response can leave it out.
     */
    fun doUnSubscribeToNotificationsRequest(userId: Int, notificationUnSubscriptions: List<NotificationSubscription>,
                                            listener: BaseModelRequestListener<SubscribeToNotificationsResponse>? = null)
}
