/*
 * Contract for storing SPAKE2+ handshake inputs one value at a time and reading back per-stage
 * snapshots assembled from them. Setters record single values, and each getter returns its stage's
 * snapshot wrapped in a Spake2PlusResult, so callers handle a failure case instead of a null.
 */
package com.lorvirio.alarmmobile.crypto.pake.state

import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusResult
import com.lorvirio.alarmmobile.crypto.pake.model.ConfirmationKeys
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse
import com.lorvirio.alarmmobile.crypto.pake.model.Pake1
import com.lorvirio.alarmmobile.crypto.pake.model.Pake2
import com.lorvirio.alarmmobile.crypto.pake.model.Pake3
import com.lorvirio.alarmmobile.crypto.pake.model.PakeValuesInitiator

import java.math.BigInteger

interface Spake2PlusStateManager {
    /**
     * Reports whether the PBKDF parameters response alone has been stored, independent of every
     * other value.
     */
    fun hasPbkdfParamsResponse(): Boolean

    fun setPbkdfParamsResponse(pbkdfParamsResponse: PBKDFParamsResponse)
    fun setPbkdfParamsRequest(pbkdfParamsRequest: PBKDFParamsRequest)
    fun setPake1(pake1: Pake1)
    fun setPake2(pake2: Pake2)
    fun setPake3(pake3: Pake3)
    fun setPrivateX(privateX: BigInteger)
    fun setPakeValuesInitiator(pakeValuesInitiator: PakeValuesInitiator)
    fun setConfirmationKeys(confirmationKeys: ConfirmationKeys)

    /**
     * Each getter matches one handshake stage; in the implementation a stage becomes available
     * only after every value it depends on has been set.
     */
    fun getPake1PrerequisiteState(): Spake2PlusResult<Pake1PrerequisiteState>
    fun getPake2PrerequisiteState(): Spake2PlusResult<Pake2PrerequisiteState>
    fun getPake3PrerequisiteState(): Spake2PlusResult<Pake3PrerequisiteState>
    fun getPakeFinishedPrerequisiteState(): Spake2PlusResult<PakeFinishedPrerequisiteState>
}
