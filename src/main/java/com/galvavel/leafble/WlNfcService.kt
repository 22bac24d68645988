package com.galvavel.leafble

import android.nfc.cardemulation.HostApduService
import android.os.Bundle

/**
 * NFC service to interface with NFC transactions
 *
 */
open class WlNfcService : HostApduService() {
    companion object {
        /**
         * ISO 7816 status words: 0x9000 signals success and 0x6F00 signals an error without a
         * precise diagnosis.
         */
        val GENERIC_SUCCESS_RSP = byteArrayOf(0x90.toByte(), 0x00.toByte())
        val GENERIC_ERROR_RSP = byteArrayOf(0x6F.toByte(), 0x00.toByte())
    }

    /**
     * called by HostApduService on deactivation
     *
     * forwards to deactivated()
     */
    override fun onDeactivated(reason: Int) {
        deactivated(reason)
    }

    /**
     * called by HostApduService on command
     *
     * forwards to handleTranseive()
     */
    @Override
    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray {
        // extras is not passed on, and a null command reaches handleTranseive unchanged.
        return handleTranseive(commandApdu)
    }

    /**
     * can be overridden by subclasses
     *
     * respond to NFC transactions
     */
    open fun handleTranseive(cmd: ByteArray?): ByteArray {
        // Without an override, every command gets an empty response.
        return byteArrayOf()
    }

    /**
     * can be overridden by subclasses
     *
     * handle NFC disconnection
     */
    open fun deactivated(reason: Int) {}
}
