/*
 * Holds an iteration count and a salt array as one value, with equality, hashing and printing that
 * read the salt by content.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

class PBKDFParameters(
    val iterationCount: Int,
    val salt: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass)
            return false

        other as PBKDFParameters

        if (!salt.contentEquals(other.salt))
            return false
        if (iterationCount != other.iterationCount)
            return false

        return true
    }

    override fun hashCode(): Int {
        // For example, a salt whose content hash is h with 1000 iterations gives 31 * h + 1000.
        var result = salt.contentHashCode()
        result = 31 * result + iterationCount

        return result
    }

    override fun toString(): String {
        return "PBKDFParameters(iterationCount=$iterationCount, salt=${salt.contentToString()})"
    }
}
