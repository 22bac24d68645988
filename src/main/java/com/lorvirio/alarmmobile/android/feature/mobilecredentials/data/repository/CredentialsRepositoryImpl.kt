/*
 * Keeps two separate pieces of credential data, the user info and the reader communication info,
 * each behind its own data source. Getters read and save methods write straight through to their
 * source with no caching. Neither pair touches the other's source, so saving one value never
 * changes the other.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.CredentialUserInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.ReaderCommunicationInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository

class CredentialsRepositoryImpl(
    private val userInfoDataSource: CredentialUserInfoDataSource,
    private val readerInfoDataSource: ReaderCommunicationInfoDataSource
) : CredentialsRepository {

    /**
     * Read again on every access and nullable, so callers must handle a missing value.
     */
    override val userInfo: CredentialUserInfo?
        get() = userInfoDataSource.read()

    override fun saveCredentialUserInfo(credentialUserInfo: CredentialUserInfo) = userInfoDataSource.save(credentialUserInfo)

    override val communicationInfo: ReaderCommunicationInfo?
        get() = readerInfoDataSource.read()

    /**
     * Writes only to the reader data source; userInfo is unaffected.
     */
    override fun saveCommunicationInfo(readerCommunicationInfo: ReaderCommunicationInfo) =
        readerInfoDataSource.save(readerCommunicationInfo)

}
