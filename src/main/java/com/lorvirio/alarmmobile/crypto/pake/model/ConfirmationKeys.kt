/*
 * Holds three byte arrays as one value and gives it equality, hashing and printing by content,
 * since Kotlin arrays otherwise compare and hash by identity.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

class ConfirmationKeys(
    val kMain: ByteArray,
    val kConfirmA: ByteArray,
    val kConfirmB: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        // A null or a subclass instance fails this check and yields false, which keeps the cast
        // below from throwing.
        if (this.javaClass != other?.javaClass)
            return false

        other as ConfirmationKeys

        if (!kMain.contentEquals(other.kMain))
            return false
        if (!kConfirmA.contentEquals(other.kConfirmA))
            return false
        if (!kConfirmB.contentEquals(other.kConfirmB))
            return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three content hashes in declaration order with the multiplier 31, covering
        // the same fields that equals compares.
        var result = kMain.contentHashCode()
        result = 31 * result + kConfirmA.contentHashCode()
        result = 31 * result + kConfirmB.contentHashCode()

        return result
    }

    override fun toString(): String {
        return "ConfirmationKeys(kMain=${kMain.contentToString()}, kConfirmA=${kConfirmA.contentToString()}, " +
            "kConfirmB=${kConfirmB.contentToString()})"
    }
}
