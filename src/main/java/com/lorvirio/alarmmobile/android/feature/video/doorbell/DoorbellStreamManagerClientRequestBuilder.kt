/*
 * Builds the request objects for fetching intercom cameras and starting an intercom call, plus the
 * listener that handles their responses. A request built here is passed to buildRequestListener,
 * which ties the listener to that request's response type R.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomCameraListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.StartIntercomCallRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class DoorbellStreamManagerClientRequestBuilder {
    fun buildGetIntercomCameraListRequest(appNetworkInterface: AppNetworkInterface,
                                          page: Int,
                                          pageSize: Int):
            GetIntercomCameraListRequest {
        // The customer id is read from the network interface at build time, so the request targets
        // whichever customer is selected at the moment of this call.
        return GetIntercomCameraListRequest(appNetworkInterface.selectedCustomerId, page, pageSize)
    }

    fun buildStartIntercomCallRequest(page: Int,
                                      pageSize: Int):
            StartIntercomCallRequest {
        return StartIntercomCallRequest(page, pageSize)
    }

    fun <T : BaseTokenRequest<R>, R : BaseResponse> buildRequestListener(request: T,
                                                      appNetworkInterface: AppNetworkInterface):
            BaseModelRequestListener<R> {
        // The listener is bound to the same network interface as the request; its third argument
        // is passed as null.
        return BaseModelRequestListener(request, appNetworkInterface, null)
    }
}
