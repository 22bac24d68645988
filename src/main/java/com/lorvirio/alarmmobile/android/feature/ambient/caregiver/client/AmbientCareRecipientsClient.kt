package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Requests for the list of care recipients. Remove suspends and returns the response. The
 * eligible-logins call takes no listener, so nothing is passed back to the caller directly.
 */
interface AmbientCareRecipientsClient : AlarmClient {
    /**
     * Send GetFamilyCircleParticipants
     *
     * get the family circle participants for the customer
     *
     * @param listener for response
     */
    fun doGetFamilyCircleParticipants(listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>? = null)

    /**
     * Send RemoveAmbientCareReceiverRequest
     *
     * Remove a care receiver from the list
     *
     * @param careReceiverId of the care recipient to remove from the list
     *
     */
    suspend fun doRemoveAmbientCareReceiverRequest(careReceiverId: Int): BaseResponse

    /**
     * Send GetEligibleFamilyCircleParticipantLoginsRequest
     *
     * get participants eligible for this location service
     *
     * @param customerId of the care recipient to add
     */
    fun doGetEligibleFamilyCircleParticipantLoginsRequest(customerId: Int)
}
