/*
 * Failure causes for the SPAKE2+ exchange, each carrying a fixed numeric code.
 */
package com.lorvirio.alarmmobile.crypto.pake

enum class Spake2PlusError(val errorCode: Int) {
    GENERIC_ERROR(1),
    INVALID_STATE(2),
    INVALID_PBKDF_PARAM_RESPONSE(3),
    INVALID_PAKE2_PB(4),
    INVALID_PAKE2_CB(5),
}
