/*
 * Contract for family circle settings data. It covers fetching participants, reading one care
 * receiver's ambient care receiving settings for a login, and removing a care receiver. Each call
 * takes an optional listener that defaults to null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface FamilyCircleSettingsClient : AlarmClient {
    fun doGetFamilyCircleParticipants(
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>? = null
    )

    /**
     * loginId and careReceiverCustRefId are separate identifiers and are passed to the builder in
     * this order.
     */
    fun doGetAmbientCareReceivingSettingsRequest(
        loginId: Int,
        careReceiverCustRefId: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceivingSettingsResponse>? = null
    )

    fun doRemoveAmbientCareReceiverRequest(
        customerId: Int,
        careReceiverCustRefId: Int,
        listener: BaseModelRequestListener<RemoveAmbientCareReceiverResponse>? = null
    )
}
