/*
 * Supplies credential settings from two places. The NFC preference comes from the
 * MobileCredentialsUseNfc debug toggle rather than from the data source, while the saved
 * credential is read and written through CredentialInfoDataSource. CredentialsStateManager treats
 * a null credential as CREDENTIALS_NOT_FOUND.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.CredentialInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.debug.MobileCredentialsUseNfc
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository

/**
 * Implements the [CredentialsSettingsRepository] contract
 */
class CredentialsSettingsRepositoryImpl(
    private val credentialDataSource: CredentialInfoDataSource
) : CredentialsSettingsRepository {

    /**
     * Reads the toggle's value on each call; its default is true.
     */
    override fun preferNfc(): Boolean = MobileCredentialsUseNfc.value

    override val credential: CredentialInfo?
        get() = credentialDataSource.read()

    override fun saveCredential(credentialInfo: CredentialInfo) = credentialDataSource.save(credentialInfo)
}
