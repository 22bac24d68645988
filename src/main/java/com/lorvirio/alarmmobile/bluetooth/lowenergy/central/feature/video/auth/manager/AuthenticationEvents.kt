/*
 * Outcome of an authentication attempt. Success carries the BleVideoEncryptorDecryptor to use for
 * later traffic, and failure carries no data.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt.BleVideoEncryptorDecryptor

sealed interface AuthenticationEvents {
    data class AuthenticationSucceeded(
        val encryptorDecryptor: BleVideoEncryptorDecryptor
    ) : AuthenticationEvents

    data object AuthenticationFailed : AuthenticationEvents
}
