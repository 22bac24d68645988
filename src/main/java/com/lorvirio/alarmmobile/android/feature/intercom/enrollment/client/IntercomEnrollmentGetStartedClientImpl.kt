/*
 * Fetches the Intercom contact list and readers list as suspend calls, returning each response
 * directly instead of queueing it with a listener. The contact list goes through the micro-API
 * response path and the readers list through the plain response path of
 * coroutinesSyncResponseHandler. Because results come back as return values, isUpdateRelevant
 * accepts no request class.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetIntercomContactListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.webservice.request.GetIntercomReadersListRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Implementation for network interaction for web service request.
 */
class IntercomEnrollmentGetStartedClientImpl(application: AlarmApplication,
                                             requestProcessor: IRequestProcessor,
                                             listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener),
    IntercomEnrollmentGetStartedClient {

    override suspend fun doGetIntercomContactListRequest(): GetIntercomContactListResponse {
        return coroutinesSyncResponseHandler
            .getMicroApiResponse(GetIntercomContactListRequest(false))
    }

    /**
     * Reads selectedCustomerId at call time, so the readers list follows whichever customer is
     * selected when the call is made.
     */
    override suspend fun doGetIntercomReadersListRequest(): GetIntercomReadersListResponse {
        val getIntercomReadersListRequest =
            GetIntercomReadersListRequest(mAppNetworkInterface.selectedCustomerId)
        return coroutinesSyncResponseHandler.getResponse(getIntercomReadersListRequest)
    }

    /**
     * Always false: no queued-request updates are forwarded to the listener from this client.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return false
    }
}
