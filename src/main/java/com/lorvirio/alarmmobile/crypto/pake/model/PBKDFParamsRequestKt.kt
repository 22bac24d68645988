/*
 * Concatenates a request's random bytes, its big-endian session and passcode ids, and then the
 * flag's bytes, with no separators or length prefixes.
 */
@file:JvmName("PBKDFParamsRequestKt")

package com.lorvirio.alarmmobile.crypto.pake.model

import com.lorvirio.alarmmobile.crypto.utils.toByteArray
import com.lorvirio.alarmmobile.crypto.utils.toByteArrayBigEndian

fun PBKDFParamsRequest.toByteArray(): ByteArray {
    val initiatorSessionIdByte = initiatorSessionId.toByteArrayBigEndian()
    val passcodeIdByte = passcodeId.toByteArrayBigEndian()
    val hasPBKDFParametersByte = hasPBKDFParameters.toByteArray()

    return initiatorRandom + initiatorSessionIdByte + passcodeIdByte + hasPBKDFParametersByte
}
