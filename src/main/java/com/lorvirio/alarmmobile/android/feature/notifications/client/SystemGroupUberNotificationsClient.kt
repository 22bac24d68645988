/*
 * Sends the three Uber push-notification requests (device token update, subscribe, pause) for the
 * selected system group instead of the selected customer. The request flow is the same as in
 * UberNotificationsClientImpl, but every request carries msa.selectedSystemGroupId, read on each
 * call.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberUpdatePushDeviceTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class SystemGroupUberNotificationsClient (
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        private val msa: IMultiSystemAccessManager
) : UberNotificationsClientImpl(application, requestProcessor, listener), UberNotificationsClient {
    /**
     * Replaces the parent's check instead of extending it: only the three system-group request
     * class names return true. The customer-level Uber request types return false here.
     */
    override fun isUpdateRelevant(requestType: String?): Boolean {
        return requestType == SystemGroupUberUpdatePushDeviceTokenRequest::class.java.canonicalName ||
                requestType == SystemGroupUberPausePushNotificationsRequest::class.java.canonicalName ||
                requestType == SystemGroupUberSubscribeToPushNotificationsRequest::class.java.canonicalName
    }

    override fun sendUpdatePushDeviceTokenRequest(firebaseToken: String) {
        // The token string is passed through as given; a blank token is not rejected here.
        queueBaseModelRequest(SystemGroupUberUpdatePushDeviceTokenRequest(msa.selectedSystemGroupId, firebaseToken))
    }

    override fun sendSubscribeToPushNotificationsRequest(subscribePush: Boolean, pushToken: String?) {
        // The constant true and BaseVersionUtils.phoneDescription mirror the customer-level
        // version, so only the target id differs between the two clients.
        queueBaseModelRequest(SystemGroupUberSubscribeToPushNotificationsRequest(msa.selectedSystemGroupId, true,
                subscribePush, pushToken, BaseVersionUtils.phoneDescription))
    }

    override fun sendPausePushNotificationsRequest(pause: Boolean) {
        // The same boolean is used to pause or resume, depending on its value.
        queueBaseModelRequest(SystemGroupUberPausePushNotificationsRequest(msa.selectedSystemGroupId, pause))
    }
}
