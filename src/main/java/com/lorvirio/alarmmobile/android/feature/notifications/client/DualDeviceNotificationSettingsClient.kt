/*
 * Routes device notification requests to one of two delegates depending on whether a system group
 * is selected in the multi-system access manager. The check happens on every call, so switching
 * the selection between calls changes which delegate receives the next request.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Both default delegates are built from the same application, request processor and listener as
 * this client; passing other instances replaces them.
 */
class DualDeviceNotificationSettingsClient(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val msa: IMultiSystemAccessManager,
    private val singleSystemClient: DeviceNotificationSettingsClient =
        DeviceNotificationSettingsClientImpl(alarmApplication, requestProcessor, listener),
    private val systemGroupClient: DeviceNotificationSettingsClient =
        SystemGroupDeviceNotificationSettingsClientImpl(alarmApplication, requestProcessor, listener, msa),
) : NotificationSettingsClientImpl(alarmApplication, requestProcessor, listener),
    DeviceNotificationSettingsClient {
    override fun sendSubscribeRequest(
        subscribeNotifications: List<NotificationSubscription>,
        unsubscribeNotifications: List<NotificationSubscription>,
    ) {
        // Decided per call rather than stored, so no stale choice outlives a change of selection.
        val client = if (msa.isSystemGroupSelected) systemGroupClient else singleSystemClient
        client.sendSubscribeRequest(subscribeNotifications, unsubscribeNotifications)
    }

    override fun sendPauseNotificationRequest(
        notificationId: Long,
        pauseValue: Int,
    ) {
        val client = if (msa.isSystemGroupSelected) systemGroupClient else singleSystemClient
        client.sendPauseNotificationRequest(notificationId, pauseValue)
    }
}
