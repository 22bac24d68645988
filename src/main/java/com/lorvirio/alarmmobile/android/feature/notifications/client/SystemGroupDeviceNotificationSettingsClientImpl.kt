/*
 * Sends device notification settings requests for the system group currently selected in the
 * multi-system access manager. Each send method builds a system-group request carrying
 * msa.selectedSystemGroupId and queues it with queueBaseModelRequest, which comes from
 * DeviceNotificationSettingsClientImpl. isUpdateRelevant decides which request types this client
 * treats as relevant updates. It also accepts the three system-group Uber push request types, so
 * replies to group push-token, pause and subscribe requests reach this client's listener too.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupDeleteNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupGetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupPauseNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupSubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.SystemGroupUberUpdatePushDeviceTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class SystemGroupDeviceNotificationSettingsClientImpl(
        alarmApplication: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener,
        private val msa: IMultiSystemAccessManager)
    : DeviceNotificationSettingsClientImpl(alarmApplication, requestProcessor, listener),
        DeviceNotificationSettingsClient {
    /**
     * Matches the request type string exactly against the canonical names of seven request
     * classes; null or any other name gives false. super is not called, so this list replaces the
     * base class's check instead of adding to it.
     */
    override fun isUpdateRelevant(requestType: String?): Boolean {
        return requestType == SystemGroupGetPushNotificationSettingsRequest::class.java.canonicalName ||
                requestType == SystemGroupSubscribeToNotificationsRequest::class.java.canonicalName ||
                requestType == SystemGroupPauseNotificationRequest::class.java.canonicalName ||
                requestType == SystemGroupDeleteNotificationRequest::class.java.canonicalName ||
                requestType == SystemGroupUberPausePushNotificationsRequest::class.java.canonicalName ||
                requestType == SystemGroupUberSubscribeToPushNotificationsRequest::class.java.canonicalName ||
                requestType == SystemGroupUberUpdatePushDeviceTokenRequest::class.java.canonicalName
    }

    public override fun sendSubscribeRequest(subscribeNotifications: List<NotificationSubscription>,
                                              unsubscribeNotifications: List<NotificationSubscription>) {
        // The group id is read on every call, so if the selection changes between calls, the
        // request goes to the newly selected group.
        queueBaseModelRequest(SystemGroupSubscribeToNotificationsRequest(msa.selectedSystemGroupId, subscribeNotifications,
                unsubscribeNotifications))
    }

    override fun sendPauseNotificationRequest(pauseUntil: Long, pauseOption: Int) {
        // pauseUntil and pauseOption are passed to the request unchanged; this client does not
        // interpret or range-check them.
        queueBaseModelRequest(SystemGroupPauseNotificationRequest(msa.selectedSystemGroupId, pauseUntil, pauseOption))
    }

    override fun sendGetPushNotificationsSettingsRequest(getNumber: Boolean) {
        // The getNumber flag is passed through to the request unchanged.
        queueBaseModelRequest(SystemGroupGetPushNotificationSettingsRequest(msa.selectedSystemGroupId, getNumber))
    }
}
