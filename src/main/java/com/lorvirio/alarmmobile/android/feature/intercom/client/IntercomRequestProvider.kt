/*
 * A stateless singleton of factory methods for intercom web-service requests and the listeners
 * that run them. Each method forwards its arguments to one constructor and returns a new object,
 * so no state is shared between calls and call order does not matter. The request builders cover
 * reader buzzing, reader lists, device lists, notifications and enrollment. The two generic
 * listener builders take an already built request and bind it to either an AppNetworkInterface or
 * a ModelRequestListenerDelegate, with the response type T carried from request to listener.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request.UpdateIntercomContactEnrollmentStatusRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.CompleteIntercomTenantEnrollmentRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.ContextEventFiltersEnum
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.CreateMultipleFilteredNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

object IntercomRequestProvider {

    /* BaseRequest Providers */
    fun getBuzzOpenButterflyMXReaderRequest(customerId: Int, readerId: Int): BuzzOpenButterflyMXReaderRequest {
        return BuzzOpenButterflyMXReaderRequest(customerId, readerId)
    }

    fun getGetButterflyMXReadersListRequest(customerId: Int, byPassCache: Boolean): GetButterflyMXReadersListRequest {
        // The cache flag is forwarded unchanged; passing true is the caller's only way to ask this
        // request to skip the cache.
        return GetButterflyMXReadersListRequest(customerId, byPassCache)
    }

    fun getCreateDefaultNotificationRequest(customerId: Int): CreateDefaultNotificationRequest {
        // Only the customer varies: the second argument is fixed at -1 and the notification type
        // is always INTERCOM_CALL, converted with toInt() to the Int the constructor takes.
        return CreateDefaultNotificationRequest(customerId, -1, CustomerNotificationTypeEnum.INTERCOM_CALL.toInt())
    }

    fun getIntercomDeviceListRequest(): GetIntercomDeviceListRequest {
        return GetIntercomDeviceListRequest()
    }

    fun getCreateMultipleFilteredNotificationsRequest(customerId: Int,
                                                      siteId: Int,
                                                      notificationTypeEnums: List<CustomerNotificationTypeEnum>,
                                                      contextEventFiltersEnums: List<ContextEventFiltersEnum>): CreateMultipleFilteredNotificationsRequest {
        // Both lists are handed over as given, so an empty list reaches the request as an empty
        // list rather than being rejected here.
        return CreateMultipleFilteredNotificationsRequest(customerId, siteId, notificationTypeEnums, contextEventFiltersEnums)
    }

    /* Micro Api */
    fun getUpdateIntercomContactEnrollmentStatusRequest(isUnenrolling: Boolean): UpdateIntercomContactEnrollmentStatusRequest {
        // Unlike the other builders, no customer id is taken; only the unenroll flag is forwarded,
        // with false meaning the request is not an unenrollment.
        return UpdateIntercomContactEnrollmentStatusRequest(isUnenrolling)
    }

    fun getCompleteIntercomTenantEnrollmentRequest(customerId: Int): CompleteIntercomTenantEnrollmentRequest {
        return CompleteIntercomTenantEnrollmentRequest(customerId)
    }


    /* End Micro Api */

    /* Request Listeners */
    fun <T : BaseResponse> getMicroApiRequestListener(request: MicroApiRequest<T>, appNetworkInterface: AppNetworkInterface): BaseMicroApiRequestListener<T> {
        // T is inferred from the MicroApiRequest, so the listener handles the same response type
        // the request declares.
        return BaseMicroApiRequestListener(request, appNetworkInterface)
    }

    fun <T : BaseResponse> getBaseModelRequestListener(request: BaseTokenRequest<T>, modelRequestListenerDelegate: ModelRequestListenerDelegate): BaseModelRequestListener<T> {
        // Same pairing as the micro-API builder, but for BaseTokenRequest, with a delegate
        // receiving the model callbacks instead of a network interface.
        return BaseModelRequestListener(request, modelRequestListenerDelegate)
    }
    /* End Request Listeners */
}
