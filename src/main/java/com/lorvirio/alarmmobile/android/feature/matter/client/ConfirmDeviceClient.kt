/*
 * Combines the continue-commissioning contract with a device-info lookup, so one client can issue
 * both calls.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface ConfirmDeviceClient: AlarmClient, ContinueCommissioningDeviceClient {
    fun lookupDeviceInfo(sessionId: String, onboardingPayload: String)
}
