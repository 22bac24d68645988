package com.lorvirio.alarmmobile.android.feature.globalpresence.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Interface that defines the methods that can be made to interact with the back-end
 */
interface GlobalPresenceClient : AlarmClient {
    /**
     * Returns nothing; the state reaches the client listener later as a response.
     */
    fun getGlobalPresenceState()
}
