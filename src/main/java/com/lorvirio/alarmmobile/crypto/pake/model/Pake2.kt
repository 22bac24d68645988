/*
 * Holds the point pB alongside the bytes cB, which stay private.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

import org.bouncycastle.math.ec.ECPoint

class Pake2(
    val pB: ECPoint,
    private val cB: ByteArray
)
