/*
 * Client contract that queues a readiness check for one session.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CheckMatterReadinessClient : AlarmClient {
    fun checkMatterReadiness(sessionId: String)
}
