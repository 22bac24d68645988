/*
 * Declares, on top of AlarmClient, a single call that buzzes open a reader by id.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface OpenCloseDeviceClient : AlarmClient {

    /**
     * Callers that omit the source get "Feature Screen".
     */
    fun doBuzzOpenBMXReaderRequest(readerId: Int, requestSource: String = "Feature Screen")
}
