/*
 * Final-stage snapshot that exposes only the confirmation keys; the PBKDF request and response are
 * private but still feed the generated equals, hashCode and toString.
 */
package com.lorvirio.alarmmobile.crypto.pake.state

import com.lorvirio.alarmmobile.crypto.pake.model.ConfirmationKeys
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse

data class PakeFinishedPrerequisiteState(
    private val pbkdfParamsResponse: PBKDFParamsResponse,
    private val pbkdfParamsRequest: PBKDFParamsRequest,
    val confirmationKeys: ConfirmationKeys
)
