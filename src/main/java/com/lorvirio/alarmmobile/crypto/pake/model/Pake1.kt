package com.lorvirio.alarmmobile.crypto.pake.model

import org.bouncycastle.math.ec.ECPoint

/**
 * The Initiator's first SPAKE2+ message: its share pA = x*G + w0*M.
 */
class Pake1(
    val pA: ECPoint
)
