/*
 * Binds the generic credentials data source contract to ReaderCommunicationInfo, covering device
 * id, key material and credential payload.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo

interface ReaderCommunicationInfoDataSource : CredentialsDataSource<ReaderCommunicationInfo>
