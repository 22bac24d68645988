package com.lorvirio.alarmmobile.crypto.curve

import org.bouncycastle.math.ec.ECPoint

/**
 * Yields 0x04 || X || Y; with 32-byte coordinates that is 1 + 32 + 32 = 65 bytes.
 */
fun ECPoint.decompressPoint(): ByteArray {
    // Normalizing first gives affine coordinates, which the encoding below requires.
    val decompressed = this.normalize()
    val xBytes = decompressed.xCoord.encoded
    val yBytes = decompressed.yCoord.encoded
    // uncompressed
    val concat = byteArrayOf(0x4)
    val noY = concat + xBytes
    return noY + yBytes
}
