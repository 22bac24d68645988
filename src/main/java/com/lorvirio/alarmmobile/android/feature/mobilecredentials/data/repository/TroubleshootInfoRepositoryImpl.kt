/*
 * Builds a short diagnostic string for credential troubleshooting. saveReaderChecksum stores a
 * fingerprint of the reader's kmd and cp values, and markSuccessfulCommunication sets a flag.
 * troubleshootInfo joins both of these with the transport that CredentialsStateManager reports at
 * read time. The result therefore mixes stored values with live device state.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.TroubleshootInfoDatasource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.util.md5
import java.util.Locale

class TroubleshootInfoRepositoryImpl(
    private val dataSource: TroubleshootInfoDatasource,
    private val stateManager: CredentialsStateManager
) : TroubleshootInfoRepository {

    override fun saveReaderChecksum(readerCommunicationInfo: ReaderCommunicationInfo) {
        // Save the last four characters of the MD5 hashes of the reader's kmd and cp
        val km = readerCommunicationInfo.kmd.md5().takeLast(4)
        // Only the last four characters of each hash are kept. Example: values whose hashes end in
        // a1b2 and c3d4 are stored as a1b2-c3d4.
        val cp = readerCommunicationInfo.cp.md5().takeLast(4)
        dataSource.save("$km-$cp")
    }

    override fun markSuccessfulCommunication() {
        // The flag is only ever set to true here; nothing in this class resets it.
        dataSource.saveDidCommunicate(true)
    }

    override val troubleshootInfo: String get() {
        val troubleshootStr = dataSource.read()
        // Any state other than the two active ones, such as an action-required state, gives UNK.
        val note = when (stateManager.getCurrentState()) {
            CredentialsAppState.APPLICATION_ACTIVE_USING_NFC -> "NFC"
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT -> "BT"
            else -> "UNK"
        }
        // Example: active over BT, communication flagged and a1b2-c3d4 saved gives BT-1-A1B2-C3D4.
        // Locale.ROOT keeps the upper-casing the same under every device locale.
        return ("$note-${if (dataSource.readDidCommunicate()) "1" else "0"}-$troubleshootStr").uppercase(Locale.ROOT)
    }

    companion object
}
