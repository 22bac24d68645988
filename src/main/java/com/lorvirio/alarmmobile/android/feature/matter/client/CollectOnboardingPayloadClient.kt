/*
 * Client contract that queues a device-info lookup for a session and onboarding payload.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CollectOnboardingPayloadClient: AlarmClient {
    fun lookupDeviceInfo(sessionId: String, onboardingPayload: String)
}
