/*
 * Parses a hex string into bytes, two characters per byte, ignoring letter case.
 */
package com.galvavel.leafble.utilities

fun String.hexStringToByteArray(): ByteArray {
    val HEX_CHARS = "0123456789ABCDEF".toCharArray()
    if (length % 2 != 0) {
        throw IllegalArgumentException("Hex string must be even length")
    }
    val result = ByteArray(length / 2)

    for (i in 0 until length step 2) {
        val firstIndex = HEX_CHARS.indexOf(this[i].uppercaseChar())
        val secondIndex = HEX_CHARS.indexOf(this[i + 1].uppercaseChar())

        // The first digit fills the high four bits: "4f" gives 4 shl 4 = 64, or 15 = 79.
        val octet = firstIndex.shl(4).or(secondIndex)
        result[i.shr(1)] = octet.toByte()
    }

    return result
}
