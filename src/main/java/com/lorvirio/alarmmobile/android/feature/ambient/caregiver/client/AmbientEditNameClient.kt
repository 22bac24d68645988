/*
 * Declares how a family circle participant's nickname is changed: one suspending call takes the
 * customer id, participant id and new name, and returns the server's response object directly.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateFamilyCircleProfileNicknameResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface AmbientEditNameClient : AlarmClient {
    suspend fun doUpdateFamilyCircleProfileNickname(
        customerId: Int,
        participantId: Int,
        nickname: String,
        listener: BaseModelRequestListener<UpdateFamilyCircleProfileNicknameResponse>? = null
    ): UpdateFamilyCircleProfileNicknameResponse
}
