/*
 * Keeps mutable SPAKE2+ handshake state and derives immutable per-stage snapshots from it. Every
 * setter writes one field into the shared Spake2PlusState and then tries to rebuild all four
 * snapshots in order, so a snapshot appears as soon as its last input arrives, whatever order the
 * setters are called in. Stages chain: stage two is built from the stage-one snapshot, stage three
 * requires stage two, and the finished stage combines stages one and three. Getters only read the
 * cached snapshots and turn a missing one into an INVALID_STATE failure.
 */
package com.lorvirio.alarmmobile.crypto.pake.state

import com.lorvirio.alarmmobile.crypto.AlarmCryptoLogger
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusError
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusResult
import com.lorvirio.alarmmobile.crypto.pake.model.ConfirmationKeys
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse
import com.lorvirio.alarmmobile.crypto.pake.model.Pake1
import com.lorvirio.alarmmobile.crypto.pake.model.Pake2
import com.lorvirio.alarmmobile.crypto.pake.model.Pake3
import com.lorvirio.alarmmobile.crypto.pake.model.PakeValuesInitiator

import java.math.BigInteger

@Suppress("CyclomaticComplexMethod")
class Spake2PlusStateManagerImpl : Spake2PlusStateManager {
    /**
     * Single mutable store written by every setter through setState; it is never replaced, so all
     * snapshots derive from this one instance.
     */
    private val state = Spake2PlusState()

    /**
     * Reads the raw state rather than a snapshot, so this is true as soon as the response is set,
     * even while the request is still missing.
     */
    override fun hasPbkdfParamsResponse(): Boolean = state.pbkdfParamsResponse != null

    /**
     * Like every setter below, calling it again overwrites the stored value and rebuilds each
     * snapshot whose inputs are all present, replacing the earlier snapshot with one holding the
     * new value.
     */
    override fun setPbkdfParamsResponse(pbkdfParamsResponse: PBKDFParamsResponse) {
        setState { state ->
            state.pbkdfParamsResponse = pbkdfParamsResponse
        }
    }

    override fun setPbkdfParamsRequest(pbkdfParamsRequest: PBKDFParamsRequest) {
        setState { state ->
            state.pbkdfParamsRequest = pbkdfParamsRequest
        }
    }

    override fun setPake1(pake1: Pake1) {
        setState { state ->
            state.pake1 = pake1
        }
    }

    override fun setPake2(pake2: Pake2) {
        setState { state ->
            state.pake2 = pake2
        }
    }

    override fun setPake3(pake3: Pake3) {
        setState { state ->
            state.pake3 = pake3
        }
    }

    override fun setPrivateX(privateX: BigInteger) {
        setState { state ->
            state.privateX = privateX
        }
    }

    override fun setPakeValuesInitiator(pakeValuesInitiator: PakeValuesInitiator) {
        setState { state ->
            state.pakeValuesInitiator = pakeValuesInitiator
        }
    }

    override fun setConfirmationKeys(confirmationKeys: ConfirmationKeys) {
        setState { state ->
            state.confirmationKeys = confirmationKeys
        }
    }

    /**
     * The mutation runs before the rebuild so the validators see the new value; for example,
     * calling setPbkdfParamsRequest when the response is already stored completes stage one in
     * this same call, while stages two to four just log their missing inputs.
     */
    private fun setState(function: (Spake2PlusState) -> Unit) {
        function(state)
        setPrerequisiteStateIfValid()
    }

    /**
     * A null here means that stage has never had all its inputs at once; a failed rebuild only
     * logs, so once set a snapshot is never cleared back to null.
     */
    private var pake1PrerequisiteState: Pake1PrerequisiteState? = null
    private var pake2PrerequisiteState: Pake2PrerequisiteState? = null
    private var pake3PrerequisiteState: Pake3PrerequisiteState? = null
    private var pakeFinishedPrerequisiteState: PakeFinishedPrerequisiteState? = null

    /**
     * Order matters: each later stage reads the snapshot the previous call just built, so a single
     * setter call can complete several stages at once, whereas reversing the order would leave a
     * stage one setter call behind.
     */
    private fun setPrerequisiteStateIfValid() {
        setPake1PrerequisiteStateIfValid()
        setPake2PrerequisiteStateIfValid()
        setPake3PrerequisiteStateIfValid()
        setPakeFinishedPrerequisiteStateIfValid()
    }

    /**
     * A missing input is signalled by throwing IllegalArgumentException and caught right here,
     * turning the absence into a debug log instead of an error reaching the caller.
     */
    private fun setPake1PrerequisiteStateIfValid() {
        try {
            val pbkdfParamsResponse = state.pbkdfParamsResponse
                ?: throw IllegalArgumentException("PBKDFParamsResponse is null")
            val pbkdfParamsRequest = state.pbkdfParamsRequest
                ?: throw IllegalArgumentException("PBKDFParamRequest is null")

            pake1PrerequisiteState = Pake1PrerequisiteState(
                pbkdfParamsRequest = pbkdfParamsRequest,
                pbkdfParamsResponse = pbkdfParamsResponse
            )
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.d("Pake1PrerequisiteState state is not set due to: ${e.message}")
        }
    }

    /**
     * Takes the PBKDF values from the stage-one snapshot rather than from raw state, so stage two
     * can never exist before stage one.
     */
    private fun setPake2PrerequisiteStateIfValid() {
        try {
            val pake1PrerequisiteState = pake1PrerequisiteState
                ?: throw IllegalArgumentException("Pake1PrerequisiteState is null")
            val pake1 = state.pake1
                ?: throw IllegalArgumentException("Pake1 is null")
            val pakeValuesInitiator = state.pakeValuesInitiator
                ?: throw IllegalArgumentException("PakeValuesInitiator is null")
            val privateX = state.privateX
                ?: throw IllegalArgumentException("Private value x is null")

            pake2PrerequisiteState = Pake2PrerequisiteState(
                pake1 = pake1,
                pakeValuesInitiator = pakeValuesInitiator,
                privateX = privateX,
                pbkdfParamsRequest = pake1PrerequisiteState.pbkdfParamsRequest,
                pbkdfParamsResponse = pake1PrerequisiteState.pbkdfParamsResponse,
            )
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.d("Pake2PrerequisiteState state is not set due to: ${e.message}")
        }
    }

    /**
     * The stage-two snapshot serves only as a gate; the built snapshot carries just pake2 and the
     * confirmation keys.
     */
    private fun setPake3PrerequisiteStateIfValid() {
        try {
            val pake2PrerequisiteState = pake2PrerequisiteState
                ?: throw IllegalArgumentException("Pake2PrerequisiteState is null")
            val confirmationKeys = state.confirmationKeys
                ?: throw IllegalArgumentException("ConfirmationKeys is null")
            val pake2 = state.pake2
                ?: throw IllegalArgumentException("Pake2 is null")

            pake3PrerequisiteState = Pake3PrerequisiteState(
                pake2 = pake2,
                confirmationKeys = confirmationKeys
            )
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.d("Pake3PrerequisiteState is not set due to ${e.message}")
        }
    }

    /**
     * pake3 must be present but is not copied into the snapshot; the keys come from the
     * stage-three snapshot and the PBKDF values from stage one.
     */
    private fun setPakeFinishedPrerequisiteStateIfValid() {
        try {
            if (state.pake3 == null) {
                throw IllegalArgumentException("pake3 is null")
            }
            val pake3PrerequisiteState = pake3PrerequisiteState
                ?: throw IllegalArgumentException("pake3PrerequisiteState is null")
            val pake1PrerequisiteState = pake1PrerequisiteState
                ?: throw IllegalArgumentException("Pake1PrerequisiteState is null")

            pakeFinishedPrerequisiteState = PakeFinishedPrerequisiteState(
                pbkdfParamsResponse = pake1PrerequisiteState.pbkdfParamsResponse,
                pbkdfParamsRequest = pake1PrerequisiteState.pbkdfParamsRequest,
                confirmationKeys = pake3PrerequisiteState.confirmationKeys
            )
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.d("PakeFinishedPrerequisiteState is not set due to ${e.message}")
        }
    }

    /**
     * Rebuilds nothing; it only reports the cached snapshot, logging a warning and returning
     * INVALID_STATE when the stage has never been completed.
     */
    override fun getPake1PrerequisiteState(): Spake2PlusResult<Pake1PrerequisiteState> {
        return try {
            val pake1PrerequisiteState = pake1PrerequisiteState
                ?: throw IllegalArgumentException("pake1PrerequisiteState is null")
            Spake2PlusResult.Success(pake1PrerequisiteState)
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.w("Returning INVALID_STATE error ${e.message}")
            Spake2PlusResult.Failure(Spake2PlusError.INVALID_STATE)
        }
    }

    override fun getPake2PrerequisiteState(): Spake2PlusResult<Pake2PrerequisiteState> {
        return try {
            val pake2PrerequisiteState = pake2PrerequisiteState
                ?: throw IllegalArgumentException("pake2PrerequisiteState is null")
            Spake2PlusResult.Success(pake2PrerequisiteState)
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.w("Returning INVALID_STATE error ${e.message}")
            Spake2PlusResult.Failure(Spake2PlusError.INVALID_STATE)
        }
    }

    override fun getPake3PrerequisiteState(): Spake2PlusResult<Pake3PrerequisiteState> {
        return try {
            val pake3PrerequisiteState = pake3PrerequisiteState
                ?: throw IllegalArgumentException("pake3PrerequisiteState is null")
            Spake2PlusResult.Success(pake3PrerequisiteState)
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.w("Returning INVALID_STATE error ${e.message}")
            Spake2PlusResult.Failure(Spake2PlusError.INVALID_STATE)
        }
    }

    /**
     * Success here means that during some earlier setter call stages one and three were both built
     * and pake3 had been stored.
     */
    override fun getPakeFinishedPrerequisiteState(): Spake2PlusResult<PakeFinishedPrerequisiteState> {
        return try {
            val pakeFinishedPrerequisiteState = pakeFinishedPrerequisiteState
                ?: throw IllegalArgumentException("pakeFinishedPrerequisiteState is null")
            Spake2PlusResult.Success(pakeFinishedPrerequisiteState)
        } catch (e: IllegalArgumentException) {
            AlarmCryptoLogger.w("Returning INVALID_STATE error ${e.message}")
            Spake2PlusResult.Failure(Spake2PlusError.INVALID_STATE)
        }
    }
}
