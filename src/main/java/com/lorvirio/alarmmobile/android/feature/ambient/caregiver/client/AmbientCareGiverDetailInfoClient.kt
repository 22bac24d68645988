package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Requests for a care receiver's details. doGetParticipantIdForCareReceiver takes no listener. Its
 * result goes to a listener that the request builder creates, not to a caller callback.
 */
interface AmbientCareGiverDetailInfoClient : AlarmClient {

    /**
     * Get Ambient Care Receiver Events Summary for a selected Customer.
     *
     * @param listener for response
     */
    fun doGetAmbientCareReceiverEventsSummaryRequest(startIndex: Int,count: Int, listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>? = null)


    /**
     * Send GetAllFencesForCustomerRequest
     *
     * Gets all the fences defined for a Customer.
     *
     * @param listener for response
     */
    fun doGetAllFencesForCustomerRequest(customerId : Int, listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>? = null)

    /**
     * Send GetParticipantIdForCareReceiverRequest
     *
     * Gets the participant Id for a care receiver
     *
     * @param careReceiverId for current recipient
     */
    fun doGetParticipantIdForCareReceiver(careReceiverId: Int)

}
