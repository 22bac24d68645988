/*
 * Queues caregiver requests about care recipients: listing family circle participants, removing a
 * care receiver and fetching eligible participant logins. Listing and removal both use
 * mAppNetworkInterface.selectedCustomerId as the customer, read when the call runs. Listing and
 * eligible logins go through queueBaseModelRequest. Removal instead suspends on
 * getCoroutinesSyncResponseHandler and returns the typed response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetEligibleFamilyCircleParticipantLoginsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class AmbientCareRecipientsClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener),
    AmbientCareRecipientsClient {

    /**
     * A new three-item list is built on each call and checked with contains.
     * SetAmbientCareReceiverPermissionsRequest counts as relevant even though no method here
     * queues it, and null matches no entry.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return listOf(
            GetFamilyCircleParticipantsRequest::class.java.canonicalName,
            GetEligibleFamilyCircleParticipantLoginsRequest::class.java.canonicalName,
            SetAmbientCareReceiverPermissionsRequest::class.java.canonicalName
        ).contains(className)
    }

    override fun doGetFamilyCircleParticipants(listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>?) {
        queueBaseModelRequest(
            requestBuilder.buildGetFamilyCircleParticipantsRequest(mAppNetworkInterface.selectedCustomerId),
            listener
        )
    }

    /**
     * The override narrows BaseResponse to RemoveAmbientCareReceiverResponse, so callers holding
     * this class get the specific type. The selected customer and careReceiverId go to the builder
     * in that order.
     */
    override suspend fun doRemoveAmbientCareReceiverRequest(careReceiverId: Int):
            RemoveAmbientCareReceiverResponse {
        return getCoroutinesSyncResponseHandler().getResponse(
            requestBuilder.buildRemoveAmbientCareReceiverRequest(
                mAppNetworkInterface.selectedCustomerId,
                careReceiverId
            )
        )
    }

    /**
     * No listener is attached, so this call gives its caller no callback, and the request class is
     * one of those isUpdateRelevant accepts.
     */
    override fun doGetEligibleFamilyCircleParticipantLoginsRequest(customerId: Int) {
        queueBaseModelRequest(requestBuilder.buildGetEligibleFamilyCircleParticipantLoginsRequest(customerId))
    }
}
