package com.lorvirio.alarmmobile.android.feature.gates.client

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client for making Gates service calls
 *
 */
interface GatesClient : AlarmClient {
    /**
     * Make a request for opening and closing gates by type
     *
     * @param customerId
     * @param gateIds
     * @param gatesActionType
     * @param isRemote
     */
    fun openCloseGatesRequest(customerId: Int, gateIds: ArrayList<Int>,
                              gatesActionType: Int, isRemote: Boolean)

    /**
     * Make a request to retrieve the list of gates for this customer
     *
     * @param customerId
     */
    fun doGatesListRequest(
            customerId: Int,
            showProgress: Boolean,
            isPolling: Boolean,
            bundle: Bundle
    )

    /**
     * Make a request to get the status of a gate here
     *
     * @param customerId (Int)
     */
    fun getLatestDeviceStatusRequest(customerId: Int, metricLocationId: Int)
}
