package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsCredentialUserInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsReaderCommunicationInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.CredentialsRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository

/**
 * A class needed to provide concrete implementations for abstract classes related with mobile credential data managing.
 * It also holds it's related DB management service instances since they are related with this repository.
 */
class MobileCredentialsRepositoryProvider(context: Context) {
    /**
     * Must stay declared before credentialsRepository. That initializer runs during construction
     * and reads this delegate.
     */
    private val encryptionProvider by lazy { MobileCredentialsEncryptionProvider(context) }

    /**
     * Evaluated on construction, which creates the encrypted storage immediately. Both data
     * sources share that one adapter instance.
     */
    val credentialsRepository: CredentialsRepository
            = CredentialsRepositoryImpl(
                    SharedPrefsCredentialUserInfoDataSource(encryptionProvider.encryptedStorage),
                    SharedPrefsReaderCommunicationInfoDataSource(encryptionProvider.encryptedStorage))
}
