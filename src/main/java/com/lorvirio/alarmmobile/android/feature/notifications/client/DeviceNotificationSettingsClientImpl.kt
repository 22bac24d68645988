/*
 * Turns the device notification actions into web service requests for the currently selected
 * customer and queues them through the inherited base client. Each method builds one request and
 * hands it to queueBaseModelRequest.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.PauseNotificationRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

open class DeviceNotificationSettingsClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : NotificationSettingsClientImpl(alarmApplication, requestProcessor, listener),
    DeviceNotificationSettingsClient {
    override fun sendSubscribeRequest(
        subscribeNotifications: List<NotificationSubscription>,
        unsubscribeNotifications: List<NotificationSubscription>,
    ) {
        // The customer id is read from mAppNetworkInterface when the request is built, so a later
        // change of the selected customer does not affect an already queued request; both lists go
        // into the request unchanged.
        queueBaseModelRequest(
            SubscribeToNotificationsRequest(
                mAppNetworkInterface.selectedCustomerId,
                subscribeNotifications,
                unsubscribeNotifications,
            ),
        )
    }

    override fun sendPauseNotificationRequest(
        notificationId: Long,
        pauseValue: Int,
    ) {
        // notificationId and pauseValue are placed in the request as given, with no range check
        // here.
        queueBaseModelRequest(
            PauseNotificationRequest(mAppNetworkInterface.selectedCustomerId, notificationId, pauseValue),
        )
    }
}
