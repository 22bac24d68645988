/*
 * Declares the car login action: a seamless login from a token and a culture string.
 */
package com.lorvirio.alarmmobile.android.feature.auto.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmCarLoginClient : AlarmClient {
    fun doUberSeamlessLoginRequest(seamlessLoginToken: String, cultureString: String)
}
