@file:JvmName("HexStringMappersKt")

package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers

import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.util.encoders.Hex

/**
 * Returns a lowercase hexadecimal string representing the compressed form
 * of this [ECPoint] using the SEC 1 serialisation format.
 */
fun ECPoint.toCompressedHexString(): String {
    // The compressed form is one prefix byte followed by the x coordinate.
    return Hex.toHexString(this.getEncoded(true))
}

/**
 * Converts this byte array to a lowercase hexadecimal string.
 *
 * @receiver The byte array to convert to hexadecimal string.
 * @return A hexadecimal string representation of the input byte array in lowercase.
 */
fun ByteArray.toHexString(): String {
    return Hex.toHexString(this)
}

/**
 * Converts a hexadecimal string to a byte array.
 *
 * @receiver The hexadecimal string to convert to a byte array.
 * @return A byte array representation of the input hexadecimal string.
 */
fun String.hexToByteArray(): ByteArray {
    // Odd-length or non-hex input throws instead of returning partial bytes.
    return Hex.decode(this)
}
