/*
 * Sends unsubscribe-only notification requests through the shared request queue, using the
 * provider to build them. It also names the three push-related request classes whose updates
 * concern this client.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class AmbientPushNotificationsClientImpl (application: AlarmApplication?,
                                           requestProcessor: IRequestProcessor,
                                           listener: AlarmClient.AlarmClientListener?,
                                           private val requestProvider: AmbientOnboardingRequestProvider = AmbientOnboardingRequestProvider()

): AlarmClientImpl(application, requestProcessor, listener), AmbientPushNotificationsClient {

    /**
     * Matches by canonical class name against exactly three request types, so a null or any other
     * name returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return (className == SubscribeToNotificationsRequest::class.java.canonicalName ||
                className == UberSubscribeToPushNotificationsRequest::class.java.canonicalName || className ==
                UberPausePushNotificationsRequest::class.java.canonicalName)
    }

    /**
     * A null listener is passed through as is, so the request is still queued with nobody notified
     * of its result.
     */
    override fun doUnSubscribeToNotificationsRequest(userId: Int, notificationUnSubscriptions: List<NotificationSubscription>,
                                                     listener: BaseModelRequestListener<SubscribeToNotificationsResponse>?) {
        // We will not subscribe to any notifications, but will unsubscribe.
        queueBaseModelRequest(requestProvider.provideSubscribeToNotificationsRequest(userId,
            listOf(),
            notificationUnSubscriptions), listener)
    }
}
