/*
 * Implements the nickname update on top of AlarmClientImpl. CareGiverRequestBuilder turns the ids
 * and name into an UpdateFamilyCircleProfileNicknameRequest, and the inherited
 * coroutinesSyncResponseHandler produces the typed response that the suspending method returns, so
 * this request does not go through queueBaseModelRequest.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateFamilyCircleProfileNicknameResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class AmbientEditNameClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), AmbientEditNameClient {

    /**
     * The result is whatever coroutinesSyncResponseHandler.getResponse yields for the freshly
     * built request, so callers get it as the return value of the suspending call.
     */
    override suspend fun doUpdateFamilyCircleProfileNickname(
        customerId: Int,
        participantId: Int,
        nickname: String,
        listener: BaseModelRequestListener<UpdateFamilyCircleProfileNicknameResponse>?
    ): UpdateFamilyCircleProfileNicknameResponse = coroutinesSyncResponseHandler.getResponse(
        requestBuilder.buildUpdateFamilyCircleProfileNicknameRequest(
            customerId,
            participantId,
            nickname
        )
    )

    /**
     * Answers false for every request name, null included.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean = false
}
