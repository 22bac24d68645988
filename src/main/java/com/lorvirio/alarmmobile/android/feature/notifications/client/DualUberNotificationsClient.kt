/*
 * Routes the three push notification requests to either a system group client or a single system
 * client, chosen by the multi-system access manager's current selection. The choice is made again
 * on each call, and every other behavior is inherited from UberNotificationsClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class DualUberNotificationsClient(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val msa: IMultiSystemAccessManager,
    private val singleSystemClient: UberNotificationsClient =
        UberNotificationsClientImpl(application, requestProcessor, listener),
    private val systemGroupClient: SystemGroupUberNotificationsClient =
        SystemGroupUberNotificationsClient(application, requestProcessor, listener, msa),
) : UberNotificationsClientImpl(application, requestProcessor, listener),
    UberNotificationsClient {
    override fun sendUpdatePushDeviceTokenRequest(firebaseToken: String) {
        // The token is forwarded unchanged to whichever delegate matches the selection at this
        // moment.
        val client = if (msa.isSystemGroupSelected) systemGroupClient else singleSystemClient
        client.sendUpdatePushDeviceTokenRequest(firebaseToken)
    }

    override fun sendSubscribeToPushNotificationsRequest(
        subscribe: Boolean,
        firebaseToken: String?,
    ) {
        val client = if (msa.isSystemGroupSelected) systemGroupClient else singleSystemClient
        // A null firebaseToken is passed through as is; this method does not check it.
        client.sendSubscribeToPushNotificationsRequest(subscribe, firebaseToken)
    }

    override fun sendPausePushNotificationsRequest(pause: Boolean) {
        val client = if (msa.isSystemGroupSelected) systemGroupClient else singleSystemClient
        client.sendPausePushNotificationsRequest(pause)
    }
}
