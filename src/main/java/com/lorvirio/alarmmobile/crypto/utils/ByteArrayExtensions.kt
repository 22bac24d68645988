/*
 * Byte-order helpers for packing integers, booleans and big integers into byte arrays and
 * unpacking up to two bytes into a UShort. Big-endian puts the most significant byte first. The
 * little-endian Long form puts the least significant byte first.
 */
package com.lorvirio.alarmmobile.crypto.utils

import java.math.BigInteger
import org.bouncycastle.util.BigIntegers

fun ByteArray.toUShort(): UShort {
    val buffer = ByteArray(UShort.SIZE_BYTES)
    // The input is right-aligned in a two-byte buffer with zero padding on the left, so [0x01]
    // becomes [0x00, 0x01] and yields 0x0001.
    for (i in 0 until UShort.SIZE_BYTES - this.size) {
        buffer[i] = 0
    }
    for (i in UShort.SIZE_BYTES - this.size until UShort.SIZE_BYTES) {
        buffer[i] = this[i - (UShort.SIZE_BYTES - this.size)]
    }
    // buffer[0] ends up as the high byte: [0x12, 0x34] gives 0x1200 or 0x34, which is 0x1234.
    val unsignedLower = 0xff.toUShort().and(buffer[0].toUShort())
    val unsignedHigher = 0xff.toUShort().and(buffer[1].toUShort())

    return unsignedLower.rotateLeft(8).or(unsignedHigher)
}

fun Int.toByteArrayBigEndian(): ByteArray {
    return byteArrayOf(
        (this shr 24).toByte(),
        (this shr 16).toByte(),
        (this shr 8).toByte(),
        this.toByte(),
    )
}

fun Long.toByteArrayBigEndian(): ByteArray {
    // Builds the bytes least significant first, then reverses them into big-endian order.
    return ByteArray(8) { (this shr it * 8).toByte()}.reversedArray()
}

fun UShort.toByteArrayBigEndian(): ByteArray {
    return byteArrayOf(
        (this.toInt().and(0x0000ffff) shr 8).toByte(),
        this.toByte(),
    )
}

fun Boolean.toByteArray(): ByteArray {
    return byteArrayOf(if(this) 1 else 0)
}

fun Long.toByteArrayLittleEndian(): ByteArray {
    return ByteArray(8) { (this shr it * 8).toByte()}
}

fun BigInteger.toUnsignedByteArray(): ByteArray {
    return BigIntegers.asUnsignedByteArray(this)
}
