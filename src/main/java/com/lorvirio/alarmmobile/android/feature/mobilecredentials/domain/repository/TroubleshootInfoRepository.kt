/*
 * Exposes troubleshooting text as one string, and takes calls that save a reader checksum from
 * reader communication values and that mark a successful communication.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo

interface TroubleshootInfoRepository {

    val troubleshootInfo: String
    fun saveReaderChecksum(
        readerCommunicationInfo: ReaderCommunicationInfo
    )

    fun markSuccessfulCommunication()
}
