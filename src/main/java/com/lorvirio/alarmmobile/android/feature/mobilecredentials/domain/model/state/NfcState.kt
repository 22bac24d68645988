/*
 * Three levels of NFC availability: unsupported, supported but off, or available.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

enum class NfcState {
    NFC_NOT_SUPPORTED,
    NFC_NOT_ENABLED,
    NFC_AVAILABLE,
}
