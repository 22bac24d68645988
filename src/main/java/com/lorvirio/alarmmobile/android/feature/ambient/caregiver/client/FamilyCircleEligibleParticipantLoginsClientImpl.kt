/*
 * Implements that contract on AlarmClientImpl. Each method gets a request object from
 * CareGiverRequestBuilder, then either hands it to queueBaseModelRequest or awaits it through
 * coroutinesSyncResponseHandler. The participant lookup and the removal read
 * mAppNetworkInterface.selectedCustomerId at call time, so they use whichever customer is selected
 * when they run.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetEligibleFamilyCircleParticipantLoginsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class FamilyCircleEligibleParticipantLoginsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, clientListener), FamilyCircleEligibleParticipantLoginsClient {

    /**
     * Compares the command with the canonical class names of three request types. A null command,
     * or any other name, yields false.
     */
    override fun isUpdateRelevant(command: String?): Boolean {
        return command in listOf(
            GetEligibleFamilyCircleParticipantLoginsRequest::class.java.canonicalName,
            SetAmbientCareReceiverPermissionsRequest::class.java.canonicalName,
            GetFamilyCircleParticipantsRequest::class.java.canonicalName
        )
    }

    /**
     * No listener is passed and nothing is returned, so the result only comes back through the
     * queued-request path.
     */
    override fun doGetEligibleFamilyCircleParticipantLoginsRequest(custRefId: Int) {
        queueBaseModelRequest(
            requestBuilder.buildGetEligibleFamilyCircleParticipantLoginsRequest(custRefId)
        )
    }

    /**
     * Builds the same request as the form above, but suspends until coroutinesSyncResponseHandler
     * yields the typed response.
     */
    override suspend fun doGetEligibleFamilyCircleParticipantLoginsResponse(
        custRefId: Int
    ): GetEligibleFamilyCircleParticipantLoginsResponse {
        return coroutinesSyncResponseHandler
            .getResponse(requestBuilder.buildGetEligibleFamilyCircleParticipantLoginsRequest(custRefId))
    }

    override fun doGetFamilyCircleParticipants(
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>?
    ) {
        queueBaseModelRequest(
            requestBuilder.buildGetFamilyCircleParticipantsRequest(mAppNetworkInterface.selectedCustomerId),
            listener
        )
    }

    /**
     * The return type narrows BaseResponse to RemoveAmbientCareReceiverResponse, which Kotlin
     * allows for an override returning a subtype. The selected customer is the care giver side,
     * and the argument names the care receiver.
     */
    override suspend fun doRemoveAmbientCareReceiverRequest(careReceiverCustRefId: Int): RemoveAmbientCareReceiverResponse =
        coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildRemoveAmbientCareReceiverRequest(
                mAppNetworkInterface.selectedCustomerId,
                careReceiverCustRefId
            )
        )
}
