/*
 * Holds the initiator's and responder's random bytes, a responder session id and the nested
 * parameters as one value, with equality, hashing and printing by content.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

/**
 * The nested PBKDFParameters compares by content
 * through its own equals.
 */
class PBKDFParamsResponse(
    val initiatorRandom: ByteArray,
    val responderRandom: ByteArray,
    val responderSessionId: UShort,
    val pbkdfParameters: PBKDFParameters
) {
    override fun equals(other: Any?): Boolean {
        // Null and subclass instances fail this class check. After it, the arrays are compared by
        // content and the id and parameters by value.
        if (this.javaClass != other?.javaClass)
            return false

        other as PBKDFParamsResponse

        if (!initiatorRandom.contentEquals(other.initiatorRandom))
            return false
        if (!responderRandom.contentEquals(other.responderRandom))
            return false
        if (responderSessionId != other.responderSessionId)
            return false
        if (pbkdfParameters != other.pbkdfParameters)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = initiatorRandom.contentHashCode()
        result = 31 * result + responderRandom.contentHashCode()
        // The UShort widens without sign extension, so an id of 65535 adds 65535, and equal ids
        // always hash alike.
        result = 31 * result + responderSessionId.toInt()
        result = 31 * result + pbkdfParameters.hashCode()

        return result
    }

    override fun toString(): String {
        return "PBKDFParamsResponse(initiatorRandom=${initiatorRandom.contentToString()}, " +
            "responderRandom=${responderRandom.contentToString()}, responderSessionId=$responderSessionId, " +
            "pbkdfParameters=$pbkdfParameters)"
    }
}
