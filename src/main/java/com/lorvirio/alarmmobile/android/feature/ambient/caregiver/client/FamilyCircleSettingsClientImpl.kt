/*
 * Implements the settings contract on AlarmClientImpl. Every method builds a request with
 * CareGiverRequestBuilder and passes it, with the caller's listener, to queueBaseModelRequest, so
 * results arrive through listeners and not as return values. Only the participants call reads
 * mAppNetworkInterface.selectedCustomerId; the other two calls take their identifiers from their
 * arguments.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.RemoveAmbientCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceivingSettingsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * The application and listener may be null here and are forwarded unchanged to AlarmClientImpl.
 */
class FamilyCircleSettingsClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private var requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), FamilyCircleSettingsClient {

    /**
     * Relevance covers the three request types this client sends. A null or unlisted command
     * yields false.
     */
    override fun isUpdateRelevant(command: String?): Boolean {
        return command in listOf(
            GetFamilyCircleParticipantsRequest::class.java.canonicalName,
            GetAmbientCareReceivingSettingsRequest::class.java.canonicalName,
            RemoveAmbientCareReceiverRequest::class.java.canonicalName
        )
    }

    override fun doGetFamilyCircleParticipants(
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>?
    ) {
        queueBaseModelRequest(
            requestBuilder.buildGetFamilyCircleParticipantsRequest(mAppNetworkInterface.selectedCustomerId),
            listener
        )
    }

    override fun doGetAmbientCareReceivingSettingsRequest(
        loginId: Int,
        careReceiverCustRefId: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceivingSettingsResponse>?
    ) {
        queueBaseModelRequest(
            requestBuilder.buildGetAmbientCareReceivingSettingsRequest(loginId, careReceiverCustRefId),
            listener
        )
    }

    /**
     * The care giver customer is an explicit argument here, unlike the suspend removal in the
     * eligible-logins client, so a caller can name a customer other than the selected one.
     */
    override fun doRemoveAmbientCareReceiverRequest(
        customerId: Int,
        careReceiverCustRefId: Int,
        listener: BaseModelRequestListener<RemoveAmbientCareReceiverResponse>?
    ) {
        queueBaseModelRequest(
            requestBuilder.buildRemoveAmbientCareReceiverRequest(customerId, careReceiverCustRefId),
            listener
        )
    }
}
