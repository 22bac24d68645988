/*
 * Sends Uber push-notification requests for the customer selected in mAppNetworkInterface. Each
 * method builds one request and queues it with queueBaseModelRequest. isUpdateRelevant accepts
 * only these three request types. The class is open so that SystemGroupUberNotificationsClient can
 * override the target and the relevance check.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberUpdatePushDeviceTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

open class UberNotificationsClientImpl(
        application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), UberNotificationsClient {

    /**
     * The comparison uses each class's canonicalName, so the request type string must hold the
     * fully qualified class name; a null type returns false.
     */
    override fun isUpdateRelevant(requestType: String?): Boolean {
        return requestType == UberUpdatePushDeviceTokenRequest::class.java.canonicalName ||
                requestType == UberPausePushNotificationsRequest::class.java.canonicalName ||
                requestType == UberSubscribeToPushNotificationsRequest::class.java.canonicalName
    }

    override fun sendUpdatePushDeviceTokenRequest(firebaseToken: String) {
        // The customer id is read when the call is made, not when the client is built.
        queueBaseModelRequest(UberUpdatePushDeviceTokenRequest(mAppNetworkInterface.selectedCustomerId, firebaseToken))
    }

    override fun sendSubscribeToPushNotificationsRequest(subscribePush: Boolean, pushToken: String?) {
        // The request also gets a constant true and the device description from
        // BaseVersionUtils.phoneDescription, in addition to the caller's subscribe flag and
        // nullable token.
        queueBaseModelRequest(UberSubscribeToPushNotificationsRequest(mAppNetworkInterface.selectedCustomerId, true,
                subscribePush, pushToken, BaseVersionUtils.phoneDescription))
    }

    override fun sendPausePushNotificationsRequest(pause: Boolean) {
        queueBaseModelRequest(UberPausePushNotificationsRequest(mAppNetworkInterface.selectedCustomerId, pause))
    }
}
