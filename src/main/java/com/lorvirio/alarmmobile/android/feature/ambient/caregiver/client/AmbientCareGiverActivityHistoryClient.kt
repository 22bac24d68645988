package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Client for the care receiver steps history. The listener defaults to null, so a caller may send
 * the request without handling its response.
 */
interface AmbientCareGiverActivityHistoryClient : AlarmClient {

    /**
     * Send GetAmbientCareReceiverStepsHistoryListRequest
     *
     * Get a list of steps history objects
     *
     * @param customerId first value passed to the request builder
     * @param participantId second value passed to the request builder
     *
     * @param listener for response
     */
    fun doGetAmbientCareReceiverStepsHistoryListRequest(
        customerId: Int,
        participantId: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverStepsHistoryListResponse>? = null
    )
}
