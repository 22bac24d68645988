/*
 * Queues caregiver detail requests: the events summary, all fences for a customer, and the
 * participant id for a care receiver. Each request is built by a CareGiverRequestBuilder and
 * handed to AlarmClientImpl. The first two are queued with queueBaseModelRequest and the caller's
 * listener, while the participant-id lookup uses queueBaseRequest with a listener that the builder
 * makes. The events summary reads the customer from mAppNetworkInterface when it is called, so its
 * result depends on which customer is selected then. isUpdateRelevant names the request classes
 * this client accepts updates for.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverEventsSummaryRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.GetParticipantIdForCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class AmbientCareGiverDetailInfoClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), AmbientCareGiverDetailInfoClient
{
    // Returns true for four request class names, including GetFamilyCircleParticipantsRequest,
    // which no method here builds. A null or unmatched name falls through to false.
    override fun isUpdateRelevant(className: String?): Boolean {
        when (className) {
            GetAmbientCareReceiverEventsSummaryRequest::class.java.canonicalName -> return true
            GetAllFencesForCustomerRequest::class.java.canonicalName -> return true
            GetParticipantIdForCareReceiverRequest::class.java.canonicalName -> return true
            GetFamilyCircleParticipantsRequest::class.java.canonicalName -> return true
            //add any other update listeners here
        }
        return false
    }

    // The customer id is not a parameter; it is read from mAppNetworkInterface.selectedCustomerId
    // when the call runs, and startIndex and count pass to the builder unchanged.
    override fun doGetAmbientCareReceiverEventsSummaryRequest(
        startIndex: Int,
        count: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>?
    ) {
        queueBaseModelRequest(
            requestBuilder.buildGetAmbientCareReceiverEventsSummaryRequest(
                mAppNetworkInterface.selectedCustomerId,
                startIndex,
                count
            ),
            listener
        )
    }

    override fun doGetAllFencesForCustomerRequest(customerId: Int, listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>?) {
        queueBaseModelRequest(requestBuilder.buildGetAllFencesForCustomerRequest(customerId), listener)
    }

    // The parameter name differs from the interface's careReceiverId, so callers using named
    // arguments through the interface type must use the interface's name. The request is built
    // first because the builder needs it to create the listener. No listener parameter is offered,
    // so the caller gets no callback from this method.
    override fun doGetParticipantIdForCareReceiver(careReceiverCustomerId: Int) {
        val request = requestBuilder.buildGetParticipantIdForCareReceiverRequest(careReceiverCustomerId)
        requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface).run {
            queueBaseRequest(request, this)
        }
    }
}
