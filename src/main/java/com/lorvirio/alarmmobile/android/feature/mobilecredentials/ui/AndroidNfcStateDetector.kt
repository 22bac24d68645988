package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.NfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState

/**
 * Host card emulation support and the adapter are read once at construction; only the enabled flag
 * is read on each call.
 */
internal class AndroidNfcStateDetector(
    context: Context
) : NfcStateDetector {

    private val supportsNfcCardEmulation: Boolean
    private val nfcAdapter: NfcAdapter?

    init {
        // Store whether this device has NFC Host Card Emulation.
        supportsNfcCardEmulation = context.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)

        // Store NFC Adapter reference. This will be null if the device does not support NFC.
        nfcAdapter = NfcAdapter.getDefaultAdapter(context.applicationContext)
    }

    override fun detect(): NfcState {
        // Without host card emulation the device counts as unsupported even if an NFC adapter
        // exists.
        if (!supportsNfcCardEmulation) {
            return NfcState.NFC_NOT_SUPPORTED
        }

        // If there is no nfc adapter, the device does not support NFC.
        if (nfcAdapter == null) {
            return NfcState.NFC_NOT_SUPPORTED
        }

        // If the NFC adapter is enabled, NFC is available; otherwise it is turned off.
        return if (nfcAdapter.isEnabled) {
            NfcState.NFC_AVAILABLE
        } else {
            NfcState.NFC_NOT_ENABLED
        }
    }
}
