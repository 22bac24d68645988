/*
 * Sends the photo-delete and events-summary requests through the queue inherited from
 * AlarmClientImpl instead of awaiting them. Each call asks CareGiverRequestBuilder for the request
 * object and hands it, with the caller's listener, to queueBaseModelRequest. isUpdateRelevant
 * names the request classes whose updates this client treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.DeleteFamilyCircleProfilePhotoRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverEventsSummaryRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.RemoveAmbientCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.DeleteFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * requestBuilder defaults to a new CareGiverRequestBuilder and is declared var, so it can be
 * replaced after construction, unlike the val in the photo editor and edit name clients.
 */
class AmbientLoginInformationClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private var requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), AmbientLoginInformationClient {

    /**
     * Compares requestName against the canonical names of four request classes, including the
     * removal and participant-list requests that this class never sends itself. A null or unlisted
     * name gives false, and the list is rebuilt on every call.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return listOf(
            RemoveAmbientCareReceiverRequest::class.java.canonicalName,
            GetAmbientCareReceiverEventsSummaryRequest::class.java.canonicalName,
            DeleteFamilyCircleProfilePhotoRequest::class.java.canonicalName,
            GetFamilyCircleParticipantsRequest::class.java.canonicalName
        ).contains(requestName)
    }

    override fun doDeleteFamilyCircleProfilePhotoRequest(
        customerId: Int,
        participantId: Int,
        listener: BaseModelRequestListener<DeleteFamilyCircleProfilePhotoResponse>?
    ) {
        // Returns as soon as the request is queued; the outcome reaches the caller only through
        // the listener, if one was passed.
        queueBaseModelRequest(
            requestBuilder.buildDeleteFamilyCircleProfilePhotoRequest(customerId, participantId),
            listener
        )
    }

    override fun doGetAmbientCareReceiverEventsSummaryRequest(
        customerId: Int,
        participantId: Int,
        summaryType: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>?
    ) {
        // The three ids are passed to the builder in the same order as they are received.
        queueBaseModelRequest(
            requestBuilder.buildGetAmbientCareReceiverEventsSummaryRequest(customerId, participantId, summaryType),
            listener
        )
    }
}
