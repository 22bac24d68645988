package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.SecureNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.SecureNfcState

/**
 * Detects the secure NFC state of the device. Secure NFC can only be queried from API 29 on.
 */
internal class AndroidSecureNfcStateDetector(
    context: Context
) : SecureNfcStateDetector {
    private val supportsNfcCardEmulation: Boolean = context.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)

    /**
     * Store NFC Adapter reference. This will be null if the device does not support NFC.
     */
    private val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context.applicationContext)

    /**
     * Create an SecureNfcState according to the detected state of the device.
     *
     * @return SecureNfcState of the devices's secure NFC state.
     */
    override fun detect(): SecureNfcState {
        // Missing host card emulation, a null adapter, API below 29 or no secure NFC support all
        // end in NOT_SUPPORTED.
        if (supportsNfcCardEmulation && nfcAdapter != null) {
            // The SDK check must stay first; the && keeps the secure NFC calls from running below
            // API 29, where they do not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && nfcAdapter.isSecureNfcSupported) {
                return if (nfcAdapter.isSecureNfcEnabled) {
                    SecureNfcState.TURNED_ON
                } else {
                    SecureNfcState.TURNED_OFF
                }
            }
        }
        return SecureNfcState.NOT_SUPPORTED
    }
}
