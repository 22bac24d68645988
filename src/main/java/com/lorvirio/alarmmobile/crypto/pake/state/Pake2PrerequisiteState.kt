package com.lorvirio.alarmmobile.crypto.pake.state

import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse
import com.lorvirio.alarmmobile.crypto.pake.model.Pake1
import com.lorvirio.alarmmobile.crypto.pake.model.PakeValuesInitiator
import java.math.BigInteger

/**
 * Everything needed to verify the Responder's PAKE2: the Initiator's own PAKE1 values and the
 * PBKDF exchange that goes into the transcript context.
 */
data class Pake2PrerequisiteState(
    val pake1: Pake1,
    val pakeValuesInitiator: PakeValuesInitiator,
    val privateX: BigInteger,
    val pbkdfParamsRequest: PBKDFParamsRequest,
    val pbkdfParamsResponse: PBKDFParamsResponse,
)
