/*
 * Client contract that cancels commissioning, identified by session, fabric and node ids.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface MatterCommissioningWizardClient: AlarmClient {
    fun cancelCommissioningDevice(sessionId: String, fabricId: String, nodeId: String)
}
