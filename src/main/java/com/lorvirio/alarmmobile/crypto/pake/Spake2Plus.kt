package com.lorvirio.alarmmobile.crypto.pake

import com.lorvirio.alarmmobile.crypto.SymmetricKeyEncryptorDecryptor
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse
import com.lorvirio.alarmmobile.crypto.pake.model.Pake1
import com.lorvirio.alarmmobile.crypto.pake.model.Pake3

/**
 * Steps are meant to run in declaration order: request, response, Pake1, Pake2, Pake3, then
 * finish.
 */
interface Spake2Plus {
    fun getPBKDFParamsRequest(): PBKDFParamsRequest

    /**
     * This method must be called after the client receives a PBKDFParamsResponse from the server.
     */
    fun pbkdfParamsResponseReceived(params: PBKDFParamsResponse)

    /**
     * This method must be called after PBKDFParamsResponseReceived, or it will return an error result.
     */
    fun getPake1(password: String): Spake2PlusResult<Pake1>
    fun setPake2(pakePb: ByteArray, pakeCb: ByteArray): Spake2PlusResult<Unit>
    fun getPake3(): Spake2PlusResult<Pake3>
    /**
     * On success this yields the encryptor for messages after the handshake.
     */
    fun pakeFinishedReceived(message: ByteArray): Spake2PlusResult<SymmetricKeyEncryptorDecryptor>
}
