/*
 * Declares a suspend client call that resends a care receiver's welcome letter, returning a
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

interface ResendInviteClient : AlarmClient {

    suspend fun doSendAmbientCareReceiverWelcomeLetterRequest(careReceiverId: Int): BaseResponse
}
