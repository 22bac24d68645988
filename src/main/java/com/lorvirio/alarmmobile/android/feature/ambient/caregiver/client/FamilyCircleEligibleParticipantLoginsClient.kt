/*
 * Declares the caregiver client contract for eligible family circle participant logins, family
 * circle participants and care receiver removal, on top of AlarmClient. The eligible-logins call
 * comes in two forms: one returns Unit and only starts the request, the other suspends and returns
 * the parsed response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

interface FamilyCircleEligibleParticipantLoginsClient : AlarmClient {
    fun doGetEligibleFamilyCircleParticipantLoginsRequest(custRefId: Int)

    suspend fun doGetEligibleFamilyCircleParticipantLoginsResponse(
        custRefId: Int
    ): GetEligibleFamilyCircleParticipantLoginsResponse

    /**
     * Implementations inherit this null default for listener, because Kotlin overrides cannot
     * redeclare default values.
     */
    fun doGetFamilyCircleParticipants(
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>? = null
    )

    suspend fun doRemoveAmbientCareReceiverRequest(custRefId: Int): BaseResponse
}
