package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Supports client requests for Twilio access tokens.
 *
 */
interface TwilioGenerateTokenClient: AlarmClient {
    /**
     * @param toIdentity: The destination identity for making outgoing calls
     * */
    fun doTwilioGenerateTokenRequest(toIdentity: String = "", forceReadUserPrefEnabledOnly: Boolean = true)
}
