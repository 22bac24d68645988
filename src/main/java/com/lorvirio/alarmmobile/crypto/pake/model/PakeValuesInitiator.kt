/*
 * Pairs the two BigInteger values w0 and w1, and the data class compares them by value.
 */
package com.lorvirio.alarmmobile.crypto.pake.model

import java.math.BigInteger

data class PakeValuesInitiator(
    val w0: BigInteger,
    val w1: BigInteger
)
