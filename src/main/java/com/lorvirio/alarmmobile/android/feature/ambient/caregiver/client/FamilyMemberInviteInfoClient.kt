/*
 * Declares a suspend client that fetches a family member invite link for a given customer and care
 * receiver.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyMemberInviteLinkResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Extends AlarmClient, so implementations must also answer the base update-relevance check.
 */
interface FamilyMemberInviteInfoClient : AlarmClient {

    /**
     *  Grabs the family member invite link via API.
     */
    suspend fun doGetFamilyMemberInviteLinkRequest(
        customerId: Int,
        careReceiverId: Int,
        listener: BaseModelRequestListener<GetFamilyMemberInviteLinkResponse>? = null
    ): GetFamilyMemberInviteLinkResponse
}
