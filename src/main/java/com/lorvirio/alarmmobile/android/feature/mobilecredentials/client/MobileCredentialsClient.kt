/*
 * Declares the client operation that submits a mobile credential authentication request built from
 * a token, reader id, payload, hash and haiku.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface MobileCredentialsClient : AlarmClient {
    fun doMobileCredentialAuthenticationRequest(
        requestToken: String,
        readerId: Long?,
        credentialPayload: String?,
        shortHash: Int,
        haiku: String
    )
}
