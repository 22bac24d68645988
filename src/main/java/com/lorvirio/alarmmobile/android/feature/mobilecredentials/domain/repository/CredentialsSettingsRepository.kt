/*
 * Holds credential settings: the saved CredentialInfo, which may be null, and whether NFC is
 * preferred.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo

interface CredentialsSettingsRepository {

    val credential: CredentialInfo?

    fun preferNfc(): Boolean

    fun saveCredential(credential: CredentialInfo)
}
