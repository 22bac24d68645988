/*
 * Client contract that queues the continue-commissioning step for a session and node id.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface ContinueCommissioningDeviceClient : AlarmClient {
    fun continueCommissioningDevice(sessionId: String, nodeId: String)
}
