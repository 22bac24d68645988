/*
 * Client contract for the water feature: one call loads the water list, the other asks to open or
 * close a water meter's valves.
 */
package com.lorvirio.alarmmobile.android.feature.water.client

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface WaterV2Client : AlarmClient {
    fun getWaterList(
        bundle: Bundle?,
        isInitialRequest: Boolean,
        isInitialLoadComplete: Boolean,
        waterMeterId: Int = 0
    )

    fun openCloseWaterMeterValve(
        deviceID: Int,
        waterMeterId: Int,
        openValves: Boolean,
        comingFromViewMetricLocation: String
    )
}
