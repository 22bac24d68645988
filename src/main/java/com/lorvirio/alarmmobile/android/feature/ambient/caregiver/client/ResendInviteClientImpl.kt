/*
 * Sends a care receiver's welcome letter request as a suspending call and returns the server's
 * BaseResponse to the caller rather than to a listener. The request carries the currently selected
 * customer id and the given receiver id.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class ResendInviteClientImpl constructor(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), ResendInviteClient {

    /**
     * Returns false for every class name, including null, so no update is treated as relevant to
     * this client.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return false
    }

    /**
     * Suspends until coroutinesSyncResponseHandler yields a response. The customer id is read at
     * call time, so it follows whichever customer is selected at that moment.
     */
    override suspend fun doSendAmbientCareReceiverWelcomeLetterRequest(receiverId: Int): BaseResponse {
        return coroutinesSyncResponseHandler.getResponse(
            requestBuilder.buildSendAmbientCareReceiverWelcomeLetterRequest(
                mAppNetworkInterface.selectedCustomerId,
                receiverId
            )
        )
    }
}
