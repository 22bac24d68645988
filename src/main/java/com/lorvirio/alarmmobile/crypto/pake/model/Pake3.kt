/*
 * Wraps the single byte array cA so that instances compare, hash and print by its content.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

class Pake3(
    val cA: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        // A null or a subclass instance returns false before the cast.
        if (this.javaClass != other?.javaClass)
            return false

        other as Pake3

        if (!cA.contentEquals(other.cA))
            return false

        return true
    }

    override fun hashCode(): Int {
        return cA.contentHashCode()
    }

    override fun toString(): String {
        return "Pake3(cA=${cA.contentToString()})"
    }
}
