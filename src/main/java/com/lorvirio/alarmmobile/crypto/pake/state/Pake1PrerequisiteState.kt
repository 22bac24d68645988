/*
 * Holds the PBKDF parameter request and response together; the state manager builds it only once
 * both are stored.
 */
package com.lorvirio.alarmmobile.crypto.pake.state

import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse

data class Pake1PrerequisiteState(
    val pbkdfParamsRequest: PBKDFParamsRequest,
    val pbkdfParamsResponse: PBKDFParamsResponse,
)
