package com.lorvirio.alarmmobile.crypto.curve

import java.math.BigInteger

import org.bouncycastle.math.ec.ECPoint

internal interface ECCurveConstants {
    val g: ECPoint
    val h: BigInteger
    val n: BigInteger
    val n_2: ECPoint
    val m: ECPoint

    /**
     * Callers must handle the Exception this may throw for bad input.
     */
    @Throws(Exception::class)
    fun createPoint(encoded: ByteArray): ECPoint
}
