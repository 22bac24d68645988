package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Supports client requests for the voice contact list.
 */
interface VoiceContactClient: AlarmClient {
    /**
     * Takes no arguments. The result arrives through the queued request's listener, not as a
     * return value.
     */
    fun getVoiceContactList()
}
