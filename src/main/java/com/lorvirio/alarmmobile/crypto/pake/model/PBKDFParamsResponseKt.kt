/*
 * Serializes a response as the initiator random, the responder random and the big-endian session
 * id, then the parameters' big-endian iteration count and the salt, all joined without delimiters.
 */
@file:JvmName("PBKDFParamsResponseKt")

package com.lorvirio.alarmmobile.crypto.pake.model

import com.lorvirio.alarmmobile.crypto.utils.toByteArrayBigEndian

fun PBKDFParamsResponse.toByteArray(): ByteArray {
    val responderSessionIdByte = responderSessionId.toByteArrayBigEndian()

    return initiatorRandom + responderRandom + responderSessionIdByte + pbkdfParameters.toByteArray()
}

fun PBKDFParameters.toByteArray(): ByteArray {
    val iterationsByte = iterationCount.toByteArrayBigEndian()

    return iterationsByte + salt
}
