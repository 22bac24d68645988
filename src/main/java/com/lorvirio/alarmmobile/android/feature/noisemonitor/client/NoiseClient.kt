/*
 * Declares the client call that requests a customer's noise sensor list, with refresh and
 * hidden-sensor flags.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.client

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NoiseClient : AlarmClient {
    fun doGetNoiseSensorsListRequest(customerId: Int, forceRefresh: Boolean, includeHidden: Boolean, requestData: Bundle?)
}
