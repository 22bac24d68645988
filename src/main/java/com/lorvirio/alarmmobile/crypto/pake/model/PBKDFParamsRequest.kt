/*
 * Holds an initiator's random bytes, two 16-bit ids and a flag as one value. Equals, hashCode and
 * toString read the random array by content, so two separately built requests with the same bytes
 * match.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

/**
 * The ids are unsigned 16-bit values, so 65535 stays
 * positive rather than wrapping to -1.
 */
class PBKDFParamsRequest(
    val initiatorRandom: ByteArray,
    val initiatorSessionId: UShort,
    val passcodeId: UShort,
    val hasPBKDFParameters: Boolean
) {
    override fun equals(other: Any?): Boolean {
        // An exact class match is required, so null and subclass instances are unequal. There is
        // no identity shortcut, so even comparing an instance with itself checks every field.
        if (this.javaClass != other?.javaClass)
            return false

        other as PBKDFParamsRequest

        if (!initiatorRandom.contentEquals(other.initiatorRandom))
            return false
        if (initiatorSessionId != other.initiatorSessionId)
            return false
        if (passcodeId != other.passcodeId)
            return false
        if (hasPBKDFParameters != other.hasPBKDFParameters)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = initiatorRandom.contentHashCode()
        result = 31 * result + initiatorSessionId.hashCode()
        result = 31 * result + passcodeId.hashCode()
        result = 31 * result + hasPBKDFParameters.hashCode()

        return result
    }

    override fun toString(): String {
        return "PBKDFParamsRequest(initiatorRandom=${initiatorRandom.contentToString()}, " +
            "initiatorSessionId=$initiatorSessionId, passcodeId=$passcodeId, " +
            "hasPBKDFParameters=$hasPBKDFParameters)"
    }
}
