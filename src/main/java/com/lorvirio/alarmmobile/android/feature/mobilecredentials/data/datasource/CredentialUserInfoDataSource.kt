/*
 * Binds the generic credentials data source contract to CredentialUserInfo records.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo

interface CredentialUserInfoDataSource : CredentialsDataSource<CredentialUserInfo>
