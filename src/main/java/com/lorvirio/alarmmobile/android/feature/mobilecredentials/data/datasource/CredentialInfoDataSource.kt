/*
 * Binds the generic credentials data source contract to CredentialInfo values.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo

interface CredentialInfoDataSource : CredentialsDataSource<CredentialInfo>
