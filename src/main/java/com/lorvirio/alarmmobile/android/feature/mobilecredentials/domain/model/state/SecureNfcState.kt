/*
 * Secure NFC status: not supported, turned on, or turned off.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

enum class SecureNfcState {
    NOT_SUPPORTED,
    TURNED_ON,
    TURNED_OFF,
}
