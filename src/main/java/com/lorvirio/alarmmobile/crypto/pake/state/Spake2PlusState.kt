/*
 * Holds the messages and secrets of one SPAKE2+ exchange as mutable properties that callers set
 * one at a time. Nothing here enforces an order or checks values, so every read needs its own null
 * check.
 */
package com.lorvirio.alarmmobile.crypto.pake.state

import com.lorvirio.alarmmobile.crypto.pake.model.ConfirmationKeys
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse
import com.lorvirio.alarmmobile.crypto.pake.model.Pake1
import com.lorvirio.alarmmobile.crypto.pake.model.Pake2
import com.lorvirio.alarmmobile.crypto.pake.model.Pake3
import com.lorvirio.alarmmobile.crypto.pake.model.PakeValuesInitiator
import java.math.BigInteger

/**
 * The raw values of one SPAKE2+ exchange, each null until it is set.
 */
class Spake2PlusState {
    var pbkdfParamsResponse: PBKDFParamsResponse? = null
    var pbkdfParamsRequest: PBKDFParamsRequest? = null
    var pake1: Pake1? = null
    var pake2: Pake2? = null
    var pake3: Pake3? = null
    var privateX: BigInteger? = null
    var pakeValuesInitiator: PakeValuesInitiator? = null
    /**
     * Pake3PrerequisiteState takes this value and a Pake2 as non-null properties.
     */
    var confirmationKeys: ConfirmationKeys? = null
}
