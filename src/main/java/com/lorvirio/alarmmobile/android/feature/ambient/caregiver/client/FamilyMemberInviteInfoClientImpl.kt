/*
 * Implements the invite-link client by building one request with CareGiverRequestBuilder and
 * suspending on the inherited coroutinesSyncResponseHandler until its typed response returns. The
 * customer and care-receiver ids go into the request exactly as the caller supplies them. No
 * selected-customer state is read here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyMemberInviteLinkResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * application and listener are nullable here and are forwarded as-is to AlarmClientImpl.
 * requestBuilder defaults to a new CareGiverRequestBuilder.
 */
class FamilyMemberInviteInfoClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), FamilyMemberInviteInfoClient {

    override suspend fun doGetFamilyMemberInviteLinkRequest(
        customerId: Int,
        careReceiverId: Int,
        listener: BaseModelRequestListener<GetFamilyMemberInviteLinkResponse>?
    ): GetFamilyMemberInviteLinkResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildGetFamilyMemberInviteLinkRequest(
                customerId,
                careReceiverId
            )
        )
    }

    /**
     * Returns false for every event name, including null, so no update event is treated as
     * relevant to this client.
     */
    override fun isUpdateRelevant(eventName: String?): Boolean {
        return false
    }
}
