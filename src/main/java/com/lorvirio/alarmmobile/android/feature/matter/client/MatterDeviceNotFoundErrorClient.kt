/*
 * Client contract offering the same three-id cancel call as MatterCommissioningWizardClient.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface MatterDeviceNotFoundErrorClient : AlarmClient {
    fun cancelCommissioningDevice(sessionId: String, fabricId: String, nodeId: String)
}
