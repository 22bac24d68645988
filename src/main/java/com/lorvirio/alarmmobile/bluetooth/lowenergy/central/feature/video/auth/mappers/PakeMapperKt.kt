/*
 * Turns PAKE protocol messages into JSON-ready models. The point pA from Pake1 becomes compressed
 * SEC 1 hex, and the cA bytes from Pake3 become lowercase hex.
 */
@file:JvmName("PakeMapperKt")

package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.mappers

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.Pake1Response
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.Pake3Response
import com.lorvirio.alarmmobile.crypto.pake.model.Pake1
import com.lorvirio.alarmmobile.crypto.pake.model.Pake3

fun Pake1.toPake1Response(): Pake1Response {
    return Pake1Response(this.pA.toCompressedHexString())
}
fun Pake3.toPake3Response(): Pake3Response {
    return Pake3Response(this.cA.toHexString())
}
