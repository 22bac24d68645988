/*
 * Sends the steps-history request for a care receiver through the shared AlarmClientImpl queue.
 * The one request method hands customerId and participantId to a CareGiverRequestBuilder and
 * queues the built request with the caller's optional listener. isUpdateRelevant recognises only
 * that request's class name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverStepsHistoryListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * careGiverRequestBuilder defaults to a new CareGiverRequestBuilder for each client, and supplying
 * another instance changes how the request below is built.
 */
class AmbientCareGiverActivityHistoryClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,

private val careGiverRequestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) :
    AlarmClientImpl(application, requestProcessor, listener),
    AmbientCareGiverActivityHistoryClient {


    /**
     * Compares against the canonical class name, so only an exact match for
     * GetAmbientCareReceiverStepsHistoryListRequest returns true. A null or any other name returns
     * false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            GetAmbientCareReceiverStepsHistoryListRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    /**
     * A null listener is queued as it is, and the interface default supplies null when callers
     * leave it out.
     */
    override fun doGetAmbientCareReceiverStepsHistoryListRequest(
        customerId: Int,
        participantId: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverStepsHistoryListResponse>?
    ) {
                // The ids go to the builder unchanged.
                queueBaseModelRequest(
                    careGiverRequestBuilder.buildGetAmbientCareReceiverStepsHistoryListRequest(
                        customerId = customerId,
                        participantId = participantId
                    ),
                    listener
                    )
    }

}
