/*
 * Client contract that queues creation of a new session id.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CreateSessionIdClient : AlarmClient {
    fun createSessionId()
}
