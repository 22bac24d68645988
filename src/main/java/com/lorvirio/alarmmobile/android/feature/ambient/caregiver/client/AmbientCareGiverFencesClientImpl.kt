/*
 * Queues caregiver fence requests and sends a location query command, all built by a
 * CareGiverRequestBuilder. The three fence methods go through AlarmClientImpl's
 * queueBaseModelRequest with an optional listener, so they return without waiting. The
 * query-location command is a suspend function that waits on getCoroutinesSyncResponseHandler for
 * the response instead, so it must be called from a coroutine. isUpdateRelevant lists the request
 * classes this client accepts updates for.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverFenceListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SetAmbientCareReceiverPrimaryFenceRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.SetAmbientCareReceiverPrimaryFenceResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.websockets.AmbientLocationHistoryNullRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Unlike the other caregiver clients here, application and clientListener have non-null types, so
 * null cannot be passed for either.
 */
class AmbientCareGiverFencesClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, clientListener), AmbientCareGiverFencesClient {

    /**
     * Four names return true, including AmbientLocationHistoryNullRequest, which no method in this
     * class queues. Null and any other name return false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            GetAllFencesForCustomerRequest::class.java.canonicalName -> true
            GetAmbientCareReceiverFenceListRequest::class.java.canonicalName -> true
            SetAmbientCareReceiverPrimaryFenceRequest::class.java.canonicalName -> true
            AmbientLocationHistoryNullRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    override fun doGetAllFencesForCustomerRequest(
        customerId: Int,
        listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>?
    ) {
        queueBaseModelRequest(requestBuilder.buildGetAllFencesForCustomerRequest(customerId), listener)
    }

    override fun doGetAmbientCareReceiverFenceListRequest(
        startIndex: Int,
        count: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverFenceListResponse>?
    ) {
        // startIndex and count are passed through without checks, and no customer id is passed to
        // the builder.
        queueBaseModelRequest(requestBuilder.buildGetAmbientCareReceiverFenceListRequest(startIndex, count), listener)
    }

    override fun doSetAmbientCareReceiverPrimaryFenceRequest(
        customerId: Int,
        senderCustomerId: Int,
        fenceId: Long,
        listener: BaseModelRequestListener<SetAmbientCareReceiverPrimaryFenceResponse>?
    ) {
        // fenceId is a Long while both customer ids are Int, and customerId and senderCustomerId
        // keep their order into the builder.
        queueBaseModelRequest(
            requestBuilder.buildSetAmbientCareReceiverPrimaryFenceRequest(customerId, senderCustomerId, fenceId),
            listener
        )
    }

    /**
     * The call suspends until getResponse completes and its result is dropped, so callers learn
     * nothing beyond the call returning.
     */
    override suspend fun doSendQueryLocationCommandRequest(customerId: Int, senderCustomerId: Int) {
        getCoroutinesSyncResponseHandler().getResponse(
            requestBuilder.buildSendQueryLocationCommandRequest(
                customerId,
                senderCustomerId
            )
        )
    }
}
