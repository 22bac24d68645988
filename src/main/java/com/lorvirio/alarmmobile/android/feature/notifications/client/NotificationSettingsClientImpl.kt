/*
 * Base notification client that queues a request for push notification settings and tells the
 * AlarmClient machinery which request types concern it. The device and dual clients extend it and
 * inherit its relevance check.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.PauseNotificationRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberUpdatePushDeviceTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

open class NotificationSettingsClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(alarmApplication, requestProcessor, listener),
    NotificationSettingsClient {
    /**
     * True only when the name equals the canonical name of one of these six request classes; null
     * or any other name gives false. A new notification request type is not matched unless it is
     * added to this list.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == GetPushNotificationSettingsRequest::class.java.canonicalName ||
            className == UberPausePushNotificationsRequest::class.java.canonicalName ||
            className == UberSubscribeToPushNotificationsRequest::class.java.canonicalName ||
            className == UberUpdatePushDeviceTokenRequest::class.java.canonicalName ||
            className == SubscribeToNotificationsRequest::class.java.canonicalName ||
            className == PauseNotificationRequest::class.java.canonicalName

    /**
     * Built with the customer id selected at call time, and isUber is passed straight into the
     * request.
     */
    override fun sendGetPushNotificationsSettingsRequest(isUber: Boolean) {
        queueBaseModelRequest(
            GetPushNotificationSettingsRequest(mAppNetworkInterface.selectedCustomerId, isUber),
        )
    }
}
