package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.SetAmbientCareReceiverPrimaryFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Requests for care receiver fences and location. The listener-based calls queue their request and
 * return at once. doSendQueryLocationCommandRequest suspends until the response handler returns
 * and gives back nothing, so the caller learns only that it finished. senderCustomerId is the
 * customer the request is sent on behalf of.
 */
interface AmbientCareGiverFencesClient : AlarmClient {

    /**
     * Send GetAllFencesForCustomerRequest
     *
     * Gets all the fences defined for a Customer.
     *
     * @param listener for response
     */
    fun doGetAllFencesForCustomerRequest(
        customerId: Int,
        listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>? = null
    )


    /**
     * Send GetAmbientCareReceiverFenceListRequest
     *
     * Get a list of fence objects
     *
     * @param startIndex first value passed to the request builder
     * @param count second value passed to the request builder
     *
     * @param listener for response
     */
    fun doGetAmbientCareReceiverFenceListRequest(
        startIndex: Int,
        count: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverFenceListResponse>? = null
    )

    /**
     * Send SetAmbientCareReceiverPrimaryFenceRequest
     *
     * Set the Primary Fence
     *
     * @param customerId of the Ambient Care Network (FCC)
     * @param senderCustomerId - behalf of
     * @param fenceId  the fence id
     *
     * @param listener for response
     */
    fun doSetAmbientCareReceiverPrimaryFenceRequest(
        customerId: Int,
        senderCustomerId: Int,
        fenceId: Long,
        listener: BaseModelRequestListener<SetAmbientCareReceiverPrimaryFenceResponse>? = null
    )

    /**
     * Send QueryLocationCommandRequest
     *
     * @param customerId of the Ambient Care Network (FCC)
     * @param senderCustomerId - behalf of
     */
    suspend fun doSendQueryLocationCommandRequest(
        customerId: Int,
        senderCustomerId: Int
    )
}
