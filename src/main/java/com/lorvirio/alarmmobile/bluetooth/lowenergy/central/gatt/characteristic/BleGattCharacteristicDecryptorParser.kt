/*
 * Wraps another characteristic parser so that encrypted values are decrypted first; only the
 * decrypted bytes, never the raw ones, reach the inner parser.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

import com.lorvirio.alarmmobile.bluetooth.common.util.Result
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt.BleVideoEncryptorDecryptor

/**
 * Decrypts the value with [bleGattCrypto], then parses it with [bleGattCharacteristicParser].
 * A value that can't be decrypted throws.
 */
internal class BleGattCharacteristicDecryptorParser<V>(
    private val bleGattCrypto: BleVideoEncryptorDecryptor,
    private val bleGattCharacteristicParser: BleGattCharacteristicParser<V>
) : BleGattCharacteristicParser<V> {

    /**
     * A decryption Error becomes an IllegalStateException, which BleGattCharacteristicHandler logs
     * and drops like any parse failure. Exceptions from the inner parser pass through unchanged.
     */
    override fun parseData(characteristicData: ByteArray): V =
        when (val decrypted = bleGattCrypto.decrypt(characteristicData)) {
            is Result.Success -> bleGattCharacteristicParser.parseData(decrypted.data)
            is Result.Error -> throw IllegalStateException("Unable to decrypt characteristic data")
        }
}
