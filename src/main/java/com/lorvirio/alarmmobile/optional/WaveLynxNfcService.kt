/*
 * Answers NFC reader commands through host card emulation by running a WaveLynx transaction over
 * the stored credential. handleTranseive starts a transaction when the flag asks for one, passes
 * each command to WlTransaction and returns its reply. On completion or error it vibrates and
 * updates the counters. A companion flag, shared by all instances, records whether the next
 * command must start a new transaction; deactivation and completion set it back to true.
 */
package com.lorvirio.alarmmobile.optional

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPreferencesAdapter
import com.lorvirio.alarmmobile.android.util.AdcVibrator
import com.galvavel.leafble.WlCredential
import com.galvavel.leafble.WlNfcService
import com.galvavel.leafble.WlStatus
import com.galvavel.leafble.WlTransaction
import com.galvavel.leafble.utilities.hexStringToByteArray

/**
 * HCE service built on the WaveLynx SDK's [WlNfcService]. It sends the credential from
 * [CredentialsRepository.getCommunicationInfo] to the access control reader over NFC.
 */
class WaveLynxNfcService : WlNfcService() {
    companion object{
        /**
         * True means the next command begins a transaction. setStartTransaction is public, so
         * other code can force a fresh start.
         */
        private var startTransaction: Boolean = true
        fun setStartTransaction(value: Boolean){
            startTransaction = value
        }

        private fun markTransactionStarted(){ setStartTransaction(false) }
        private fun markTransactionCompleted(){ setStartTransaction(true) }
    }

    private val credentialsRepository: CredentialsRepository by lazy {
        MobileCredentialsRepositoryProvider(this).credentialsRepository
    }
    private val credentialsPreferencesAdapter: CredentialsPreferencesAdapter by lazy {
        CredentialsPreferencesAdapter(this)
    }
    private val troubleshootRepository: TroubleshootInfoRepository by lazy {
        TroubleshootInfoRepositoryProvider(this).troubleshootInfoRepository
    }
    private val vibrator: AdcVibrator by lazy {
        AdcVibrator(this)
    }

    override fun deactivated(reason: Int) {
        super.deactivated(reason)
        markTransactionCompleted()
    }

    /**
     * A null command is replaced by an empty array. When no credential is stored, the reader gets
     * GENERIC_ERROR_RSP and no transaction starts, so the next command tries again.
     */
    override fun handleTranseive(data: ByteArray?): ByteArray {
        var rsp: ByteArray = data ?: ByteArray(0)
        if(startTransaction) {
            val credential = loadCredential()
            if (credential == null) {
                vibrator.vibrate()
                credentialsPreferencesAdapter.incrementErrorNfcReading()
                return GENERIC_ERROR_RSP
            }
            WlTransaction.start(true, credential, true, false)
            markTransactionStarted()
        }
        // On OK the reply is the transaction's data, or the incoming command returned unchanged
        // when that data is null.
        val (status, nfcData) = WlTransaction.nfcTranseive(rsp)
        when (status) {
            WlStatus.OK -> {
                rsp = nfcData ?: rsp
                return rsp
            }

            WlStatus.COMPLETE -> {
                // Resetting the flag makes the next tap start a new transaction.
                markTransactionCompleted()
                troubleshootRepository.markSuccessfulCommunication()
                rsp = GENERIC_SUCCESS_RSP
                vibrator.vibrate()
                credentialsPreferencesAdapter.incrementSuccessNfcReading()
                return rsp
            }

            else -> {
                rsp = GENERIC_ERROR_RSP
                vibrator.vibrate()
                credentialsPreferencesAdapter.incrementErrorNfcReading()
                return rsp
            }
        }
    }

    /**
     * Returns null when no communication info is stored; otherwise it decodes the three hex fields
     * into a WlCredential.
     */
    private fun loadCredential(): WlCredential?{
        val deviceCredential = credentialsRepository.communicationInfo
        return if (deviceCredential != null) {
            WlCredential(
                deviceCredential.cp.hexStringToByteArray(),
                deviceCredential.kmd.hexStringToByteArray(),
                deviceCredential.deviceId.hexStringToByteArray(),
            )
        } else null
    }
}
