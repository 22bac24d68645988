/*
 * Contract for encrypting outgoing and decrypting incoming BLE video messages, returning success
 * or a Unit error, plus a failure-event stream.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt

import com.lorvirio.alarmmobile.bluetooth.common.util.Result
import kotlinx.coroutines.flow.Flow

interface BleVideoEncryptorDecryptor {
    fun encrypt(message: ByteArray): Result<ByteArray, Unit>
    fun decrypt(message: ByteArray): Result<ByteArray, Unit>
    val encryptionDecryptionEvents: Flow<EncryptionDecryptionEvents>
}
