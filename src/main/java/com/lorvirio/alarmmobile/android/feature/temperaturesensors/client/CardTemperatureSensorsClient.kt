/*
 * Declares one request, getRTSList, taking a customer id, two boolean flags and an optional
 * Bundle, on top of AlarmClient.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.client

import android.os.Bundle
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CardTemperatureSensorsClient : AlarmClient {

    fun getRTSList(
        customerId: Int,
        showProgress: Boolean,
        isRefresh: Boolean,
        data: Bundle?
    )

}
