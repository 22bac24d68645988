/*
 * Stores a credential user's details and the reader communication values; each is read through a
 * nullable property and written by its own save method.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo

interface CredentialsRepository {

    val userInfo: CredentialUserInfo?

    val communicationInfo: ReaderCommunicationInfo?

    fun saveCredentialUserInfo(userInfo: CredentialUserInfo)

    fun saveCommunicationInfo(communicationInfo: ReaderCommunicationInfo)
}
