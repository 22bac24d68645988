/*
 * Builds four Intercom enrollment requests through requestProvider and queues each one with a
 * listener from the same provider. The status update and device list go through queueBaseRequest
 * with a micro-API listener. Filtered notification creation and tenant completion go through
 * queueBaseModelRequest with a base-model listener. Customer-scoped requests read
 * selectedCustomerId when the method is called. No call order is enforced here; each method queues
 * independently.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomRequestProvider
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request.UpdateIntercomContactEnrollmentStatusRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.CompleteIntercomTenantEnrollmentRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.ContextEventFiltersEnum
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.CreateMultipleFilteredNotificationsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * requestProvider defaults to the IntercomRequestProvider object; passing another provider changes
 * how every request and listener here is built.
 */
class IntercomEnrollmentNotificationsClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener, private val requestProvider: IntercomRequestProvider = IntercomRequestProvider) : AlarmClientImpl(
    application, requestProcessor, listener), IntercomEnrollmentNotificationsClient {

    /**
     * Lists exactly the four request classes this client queues, so updates for any of them reach
     * the listener and all others are ignored.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == UpdateIntercomContactEnrollmentStatusRequest::class.java.canonicalName
            || className == CreateMultipleFilteredNotificationsRequest::class.java.canonicalName
            || className == GetIntercomDeviceListRequest::class.java.canonicalName
            || className == CompleteIntercomTenantEnrollmentRequest::class.java.canonicalName
    }

    override fun doUpdateIntercomContactEnrollmentStatusRequestSync(enabled: Boolean) {
        val updateIntercomContactEnrollmentStatusRequest = requestProvider.getUpdateIntercomContactEnrollmentStatusRequest(enabled)
        queueBaseRequest(updateIntercomContactEnrollmentStatusRequest, requestProvider.getMicroApiRequestListener(
            updateIntercomContactEnrollmentStatusRequest, mAppNetworkInterface))
    }

    /**
     * Parameter names differ from the interface: notificationTypeEnums is notificationTypes and
     * count is minutesToAlertBefore.
     */
    override fun doCreateMultipleFilteredNotificationsRequestSync(
        notificationTypeEnums: List<CustomerNotificationTypeEnum>,
        count: Int
    ) {
        // Arguments go to the provider in the order customer id, count, notification types,
        // filters; the filter list is fixed to LOGIN_ID regardless of input.
        val createMultipleFilteredNotificationsRequest = requestProvider.getCreateMultipleFilteredNotificationsRequest(
            mAppNetworkInterface.selectedCustomerId,
            count,
            notificationTypeEnums,
            listOf(ContextEventFiltersEnum.LOGIN_ID)
        )
        // Uses the base-model queue and listener, unlike the status and device list requests.
        queueBaseModelRequest(createMultipleFilteredNotificationsRequest, requestProvider.getBaseModelRequestListener(
            createMultipleFilteredNotificationsRequest, mAppNetworkInterface))
    }

    /**
     * Needs no customer id; the provider builds the request without arguments.
     */
    override fun doGetIntercomDeviceListRequestSync() {
        val intercomDeviceListRequest = requestProvider.getIntercomDeviceListRequest()
        queueBaseRequest(intercomDeviceListRequest, requestProvider.getMicroApiRequestListener(
            intercomDeviceListRequest, mAppNetworkInterface))
    }

    override fun doCompleteIntercomTenantEnrollmentRequestSync() {
        // Scoped to the customer selected at call time, like the filtered notifications request.
        val completeIntercomTenantEnrollmentRequest = requestProvider.getCompleteIntercomTenantEnrollmentRequest(mAppNetworkInterface.selectedCustomerId)
        queueBaseModelRequest(completeIntercomTenantEnrollmentRequest, requestProvider.getBaseModelRequestListener(completeIntercomTenantEnrollmentRequest, mAppNetworkInterface))
    }
}
