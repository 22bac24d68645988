/*
 * Runs the initiator half of a SPAKE2+ handshake and ends with an AES-GCM encryptor/decryptor
 * keyed from the agreed secret. getPake1, setPake2, getPake3 and pakeFinishedReceived each first
 * ask the state manager for that step's prerequisite state, and return Failure when it is not
 * available. Each step's results are written back into the state manager, and later steps read
 * them from there. These results are the request, the response, w0/w1, the private scalar, PAKE1,
 * the confirmation keys, PAKE2 and PAKE3. The cipher suite supplies randomness, hashing, PBKDF,
 * KDF and HMAC, and the curve constants supply the points and modulus used in the point
 * arithmetic.
 */
package com.lorvirio.alarmmobile.crypto.pake

import com.lorvirio.alarmmobile.crypto.AesGcmEncryptorDecryptor
import com.lorvirio.alarmmobile.crypto.AlarmCryptoLogger
import com.lorvirio.alarmmobile.crypto.SymmetricKeyEncryptorDecryptor
import com.lorvirio.alarmmobile.crypto.curve.ECCurveConstants
import com.lorvirio.alarmmobile.crypto.curve.ECP256CurveConstants
import com.lorvirio.alarmmobile.crypto.curve.decompressPoint
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusError.GENERIC_ERROR
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusError.INVALID_PAKE2_CB
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusError.INVALID_PAKE2_PB
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusError.INVALID_STATE
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusResult.Failure
import com.lorvirio.alarmmobile.crypto.pake.Spake2PlusResult.Success
import com.lorvirio.alarmmobile.crypto.pake.model.ConfirmationKeys
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParameters
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsRequest
import com.lorvirio.alarmmobile.crypto.pake.model.PBKDFParamsResponse
import com.lorvirio.alarmmobile.crypto.pake.model.Pake1
import com.lorvirio.alarmmobile.crypto.pake.model.Pake2
import com.lorvirio.alarmmobile.crypto.pake.model.Pake3
import com.lorvirio.alarmmobile.crypto.pake.model.PakeValuesInitiator
import com.lorvirio.alarmmobile.crypto.pake.model.toByteArray
import com.lorvirio.alarmmobile.crypto.pake.state.Pake1PrerequisiteState
import com.lorvirio.alarmmobile.crypto.pake.state.Pake2PrerequisiteState
import com.lorvirio.alarmmobile.crypto.pake.state.Pake3PrerequisiteState
import com.lorvirio.alarmmobile.crypto.pake.state.PakeFinishedPrerequisiteState
import com.lorvirio.alarmmobile.crypto.pake.state.Spake2PlusStateManager
import com.lorvirio.alarmmobile.crypto.pake.state.Spake2PlusStateManagerImpl
import com.lorvirio.alarmmobile.crypto.utils.toByteArrayLittleEndian
import com.lorvirio.alarmmobile.crypto.utils.toUShort
import com.lorvirio.alarmmobile.crypto.utils.toUnsignedByteArray

import java.math.BigInteger

import kotlin.Pair
import kotlin.Unit

import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.util.encoders.Hex

/**
 * Class for generating and validating SPAKE2+ messages on the Initiator side. Each instance
 * represents a single SPAKE2+ connection, and provides the values necessary for the Initiator
 * and Responder to derive the same symmetric key based on the same passcode. Instances should
 * not be reused once a [SymmetricKeyEncryptorDecryptor] is provided.
 *
 * Initiator:
 * 1. instantiate new SPAKE2+ object
 * 2. get PBKDFParamsRequest. send to Responder
 * 3. set PBKDFParamsResponse received from Responder
 * 4. request PAKE1 object. send to Responder
 * 5. set PAKE2 and cB message received from Responder
 * 6. request PAKE3 object. send to Responder
 * 7. set PakeFinished message received from Responder and receive the
 *    [SymmetricKeyEncryptorDecryptor]
 */
internal class Spake2PlusImpl(
    private val stateManager: Spake2PlusStateManager = Spake2PlusStateManagerImpl(),
    private val cipherSuite: PakeCipherSuite = Spake2PlusCipherSuite(),
    private val curveConstants: ECCurveConstants = ECP256CurveConstants
) : Spake2Plus {

    companion object {
        /**
         * Passed as the third field of every PBKDFParamsRequest built here.
         */
        private val DEFAULT_PASSCODE_ID: UShort = 0u
        /**
         * Eight zero bytes, appended twice after the context hash in getPrefixBytes.
         */
        private val NULL_8_BYTE_ARRAY: ByteArray = Hex.decode("0000000000000000")
        /**
         * Leading bytes of the context that is hashed into the transcript prefix; changing them
         * changes every confirmation value, so the Responder must use the same bytes for cB to
         * verify.
         */
        private val CONTEXT_PREFIX_BYTE_VALUE = "ADC BLE PAKE V1".toByteArray()
    }

    /**
     * The request is stored because its serialized form is later hashed into the transcript
     * prefix, not just sent.
     */
    override fun getPBKDFParamsRequest(): PBKDFParamsRequest {
        AlarmCryptoLogger.d("Generating PBKDFParamsRequest")
        val random32Bytes = ByteArray(32).also { cipherSuite.cryptoRandom(it) }
        val random2Bytes = ByteArray(2).also { cipherSuite.cryptoRandom(it) }
        // The two random bytes become the random passcode id; the 32 random bytes go in as the
        // first field.
        val randomPasscodeId = random2Bytes.toUShort()
        val request = PBKDFParamsRequest(
            random32Bytes,
            randomPasscodeId,
            DEFAULT_PASSCODE_ID,
            stateManager.hasPbkdfParamsResponse()
        )
        stateManager.setPbkdfParamsRequest(request)
        return request
    }

    /**
     * Stores the response as given; its PBKDF parameters feed getPake1 and its serialized form
     * feeds the transcript prefix.
     */
    override fun pbkdfParamsResponseReceived(pbkdfParamsResponse: PBKDFParamsResponse) {
        AlarmCryptoLogger.d("Setting PBKDFParamsResponse")
        stateManager.setPbkdfParamsResponse(pbkdfParamsResponse)
    }

    /**
     * When state is not ready, the prerequisite failure's own error is forwarded; otherwise PAKE1
     * is derived from the password.
     */
    override fun getPake1(password: String): Spake2PlusResult<Pake1> {
        return when (val preReqState = stateManager.getPake1PrerequisiteState()) {
            is Failure -> Failure(preReqState.error)
            is Success -> calculatePake1(preReqState.data, password)
        }
    }

    /**
     * Chains password stretching, a fresh random scalar and the pA point; state is written only
     * after all three succeed, so a PBKDF failure returns GENERIC_ERROR and this call leaves state
     * untouched.
     */
    private fun calculatePake1(
        state: Pake1PrerequisiteState,
        password: String
    ): Spake2PlusResult<Pake1> {
        AlarmCryptoLogger.d("Calculating PAKE1")
        // Calculate w0 and w1 from password using PBKDF
        val pakeValuesInitiator = generatePakeValuesInitiator(
            state.pbkdfParamsResponse.pbkdfParameters,
            password
        ) ?: return Failure(GENERIC_ERROR)

        val prvX = generatePrivateValue()
        val pakeA = calculatePA(prvX, pakeValuesInitiator.w0)
        val pake1 = Pake1(pakeA)
        setStateFromPake1(pakeValuesInitiator, prvX, pake1)

        return Success(pake1)
    }

    /**
     * Returns null when the PBKDF fails. The output is split into two equal halves, each read as
     * an unsigned big-endian integer and reduced mod curveConstants.n; for example an 80-byte
     * output gives w0 from bytes 0..39 and w1 from bytes 40..79.
     */
    private fun generatePakeValuesInitiator(
        parameters: PBKDFParameters,
        password: String
    ): PakeValuesInitiator? {
        val pbkdfOutput = cipherSuite.cryptoPBKDF(
            password,
            parameters.salt,
            parameters.iterationCount,
            80 * 8
        ) ?: return null

        val w0ByteArray = pbkdfOutput.copyOfRange(0, pbkdfOutput.size / 2)
        // Signum 1 keeps the value non-negative even when the first byte has its top bit set.
        val w0BigInt = BigInteger(1, w0ByteArray)

        val w1ByteArray = pbkdfOutput.copyOfRange(pbkdfOutput.size / 2, pbkdfOutput.size)
        val w1BigInt = BigInteger(1, w1ByteArray)

        return PakeValuesInitiator(
            w0 = w0BigInt.mod(curveConstants.n),
            w1 = w1BigInt.mod(curveConstants.n)
        )
    }

    /**
     * Reads 32 random bytes as a non-negative integer and reduces it mod curveConstants.n, so the
     * result lies in [0, n).
     */
    private fun generatePrivateValue(): BigInteger {
        val randomBytes = ByteArray(32).also {
            cipherSuite.cryptoRandom(
                it
            )
        }
        val prv = BigInteger(1, randomBytes)
        return prv.mod(curveConstants.n)
    }

    /**
     * Computes g·prvX + m·w0; normalize() puts the point in affine form before it is encoded into
     * PAKE1 and the transcript.
     */
    private fun calculatePA(prvX: BigInteger, w0: BigInteger): ECPoint {
        val mw0 = curveConstants.m.multiply(w0)
        return curveConstants.g.multiply(prvX)
            .add(mw0)
            .normalize()
    }

    /**
     * These three values are what the PAKE2 prerequisite state later carries back as
     * pakeValuesInitiator, privateX and pake1.
     */
    private fun setStateFromPake1(
        pakeValuesInitiator: PakeValuesInitiator,
        prvX: BigInteger,
        pake1: Pake1
    ) {
        AlarmCryptoLogger.d("PAKE1 Calculated successfully, setting state...")
        stateManager.setPakeValuesInitiator(pakeValuesInitiator)
        stateManager.setPrivateX(prvX)
        stateManager.setPake1(pake1)
    }

    /**
     * Unlike the other steps, any prerequisite failure is reported as INVALID_STATE instead of the
     * manager's own error.
     */
    override fun setPake2(pB: ByteArray, cB: ByteArray): Spake2PlusResult<Unit> {
        return when (val preReqState = stateManager.getPake2PrerequisiteState()) {
            is Failure -> Failure(INVALID_STATE)
            is Success -> verifyPake2Values(pB, cB, preReqState.data)
        }
    }

    /**
     * PAKE2 is stored only when cB matches; a mismatch returns INVALID_PAKE2_CB and leaves PAKE2
     * unset.
     */
    private fun verifyPake2Values(
        pB: ByteArray,
        cB: ByteArray,
        state: Pake2PrerequisiteState
    ): Spake2PlusResult<Unit> {
        AlarmCryptoLogger.d("Verifying PAKE2 values")

        // Any exception thrown inside this block, whether from parsing pB or from the confirmation
        // steps, is reported as INVALID_PAKE2_PB.
        try {
            val pbPoint = curveConstants.createPoint(pB)

            if (confirmCB(pbPoint, cB, state)) {
                AlarmCryptoLogger.d("PAKE2 values were verified successfully, setting state...")
                stateManager.setPake2(Pake2(pbPoint, cB))
                return Success(Unit)
            } else {
                AlarmCryptoLogger.w("cB value is different than calculated value")
                return Failure<Unit>(INVALID_PAKE2_CB)
            }
        } catch (e: Exception) {
            AlarmCryptoLogger.pe(e, "pB was an invalid ECPoint")
            return Failure<Unit>(INVALID_PAKE2_PB)
        }
    }

    /**
     * Returns false when the transcript or the confirmation keys cannot be derived, so those
     * failures also surface as INVALID_PAKE2_CB.
     */
    private fun confirmCB(pbPoint: ECPoint, cB: ByteArray, state: Pake2PrerequisiteState): Boolean {
        val calculatedSharedValues = calculateSharedValuesZAndV(
            state.pakeValuesInitiator,
            state.privateX,
            pbPoint
        )

        val calculatedTranscript =
            calculateTranscript(calculatedSharedValues, pbPoint, state) ?: return false

        // The confirmation keys are stored in state inside this call, before cB is compared, so
        // they stay stored even when the comparison fails.
        val confirmationKeys = computeConfirmationKeys(calculatedTranscript) ?: return false

        return confirmResponderValue(cB, state.pake1.pA, confirmationKeys.kConfirmB)
    }

    /**
     * With multiplicand = pbPoint − n_2·w0, returns z = multiplicand·(h·prvX) and v =
     * multiplicand·(h·w1), both normalized. The scalars are multiplied as integers first, so each
     * value needs only one point multiplication.
     */
    private fun calculateSharedValuesZAndV(
        pakeValuesInitiator: PakeValuesInitiator,
        prvX: BigInteger,
        pbPoint: ECPoint
    ): Pair<ECPoint, ECPoint> {
        val hX = curveConstants.h.multiply(prvX)
        val hw1 = curveConstants.h.multiply(pakeValuesInitiator.w1)

        val nw0 = curveConstants.n_2.multiply(pakeValuesInitiator.w0)
        val multiplicand = pbPoint.subtract(nw0)
        val z = multiplicand.multiply(hX).normalize()
        val v = multiplicand.multiply(hw1).normalize()

        return Pair(z, v)
    }

    /**
     * Returns null if the context hash fails. Otherwise it returns the getPrefixBytes prefix
     * followed by length-prefixed encodings of m, n_2, pA, pB, z, v and w0, in that order; the
     * Responder must build the same bytes for cB to verify.
     */
    private fun calculateTranscript(
        sharedValuesZAndV: Pair<ECPoint, ECPoint>,
        pbPoint: ECPoint,
        state: Pake2PrerequisiteState
    ): ByteArray? {
        val (z, v) = sharedValuesZAndV
        val pakePoints =
            getDecompressedPoints(
                curveConstants.m,
                curveConstants.n_2,
                state.pake1.pA,
                pbPoint,
                z,
                v
            ).toMutableList()
        // w0 is added as its unsigned integer bytes rather than as a point encoding.
        pakePoints.add(state.pakeValuesInitiator.w0.toUnsignedByteArray())

        val threadContext = getPrefixBytes(state.pbkdfParamsRequest, state.pbkdfParamsResponse)
            ?: return null
        val transcript = concatenateWithLengths(pakePoints)
        return threadContext + transcript
    }

    /**
     * Hashes the prefix constant, the serialized request and the serialized response. It returns
     * the hash preceded by its length field and followed by the zero padding, or null if hashing
     * fails.
     */
    private fun getPrefixBytes(
        pbkdfRequest: PBKDFParamsRequest,
        pbkdfResponse: PBKDFParamsResponse
    ): ByteArray? {
        val context =
            CONTEXT_PREFIX_BYTE_VALUE + pbkdfRequest.toByteArray() + pbkdfResponse.toByteArray()
        val len32Context = cipherSuite.cryptoHash(context) ?: return null
        // followed by 16 bytes of 0's
        return len(len32Context) + len32Context + NULL_8_BYTE_ARRAY + NULL_8_BYTE_ARRAY
    }

    /**
     * Encodes each point with decompressPoint, keeping the argument order.
     */
    private fun getDecompressedPoints(vararg points: ECPoint): List<ByteArray> =
        points.map { it.decompressPoint() }

    /**
     * Folds left to right, so each entry becomes its length field followed by its bytes. For
     * example, a 2-byte a and a 3-byte b give len(a)+a+len(b)+b; an empty list gives an empty
     * array.
     */
    private fun concatenateWithLengths(encodings: List<ByteArray>): ByteArray {
        return encodings.fold(ByteArray(0)) { acc: ByteArray, next: ByteArray ->
            acc + len(next) + next
        }
    }

    /**
     * The length field is the array size widened to Long and encoded little-endian.
     */
    private fun len(octets: ByteArray) = octets.size.toLong().toByteArrayLittleEndian()

    /**
     * Hashes the transcript, then runs the KDF with no salt and the "ConfirmationKeys" info for
     * twice the digest size. The first half becomes kConfirmA and the second kConfirmB; a 32-byte
     * digest, for example, gives 64 bytes split at 32. The transcript hash goes in as the first
     * field. Returns null if hashing or the KDF fails.
     */
    private fun computeConfirmationKeys(transcript: ByteArray): ConfirmationKeys? {
        val transcriptHash = cipherSuite.cryptoHash(transcript) ?: return null

        val confirmationKeysLength = cipherSuite.getDigestSizeBytes() * 2
        val keysSplit = cipherSuite.cryptoKDF(
            key = transcriptHash,
            salt = null,
            info = "ConfirmationKeys".toByteArray(),
            length = confirmationKeysLength
        ) ?: return null

        val confirmationKeys = ConfirmationKeys(
            transcriptHash,
            kConfirmA = keysSplit.copyOfRange(0, keysSplit.size / 2),
            kConfirmB = keysSplit.copyOfRange(keysSplit.size / 2, keysSplit.size)
        )

        stateManager.setConfirmationKeys(confirmationKeys)
        return confirmationKeys
    }

    /**
     * The expected cB is the HMAC under kConfirmB of the encoding of our own pA; a null HMAC never
     * equals cB, so it counts as a mismatch.
     */
    private fun confirmResponderValue(cB: ByteArray, pa: ECPoint, kConfirmB: ByteArray): Boolean {
        val hmac = cipherSuite.cryptoHmac(kConfirmB, pa.decompressPoint())
        return cB.contentEquals(hmac)
    }

    /**
     * Forwards the prerequisite failure's own error; otherwise computes cA.
     */
    override fun getPake3(): Spake2PlusResult<Pake3> {
        return when (val preReqState = stateManager.getPake3PrerequisiteState()) {
            is Failure -> Failure(preReqState.error)
            is Success -> calculatePake3(preReqState.data)
        }
    }

    /**
     * cA is the HMAC under kConfirmA of the Responder's pB encoding, the cB check with the roles
     * swapped; a null HMAC gives GENERIC_ERROR and nothing is stored.
     */
    private fun calculatePake3(ssbk: Pake3PrerequisiteState): Spake2PlusResult<Pake3> {
        AlarmCryptoLogger.d("Attempting to calculate Pake3")
        // Calculate Pake3 based on cA
        val cA = cipherSuite.cryptoHmac(
            ssbk.confirmationKeys.kConfirmA,
            ssbk.pake2.pB.decompressPoint()
        ) ?: return Failure(GENERIC_ERROR)
        val pake3 = Pake3(cA)
        stateManager.setPake3(pake3)
        AlarmCryptoLogger.d("Successfully calculated Pake3")
        return Success(pake3)
    }

    /**
     * The associated data is passed unchanged to the AES-GCM encryptor/decryptor; prerequisite
     * failures forward their own error.
     */
    override fun pakeFinishedReceived(optionalAssociatedData: ByteArray): Spake2PlusResult<SymmetricKeyEncryptorDecryptor> {
        return when (val preReqState = stateManager.getPakeFinishedPrerequisiteState()) {
            is Failure -> Failure(preReqState.error)
            is Success -> calculateSharedKey(preReqState.data, optionalAssociatedData)
        }
    }

    private fun calculateSharedKey(
        state: PakeFinishedPrerequisiteState,
        optionalAssociatedData: ByteArray
    ): Spake2PlusResult<SymmetricKeyEncryptorDecryptor> {
        // Derive shared key from kMain
        AlarmCryptoLogger.d("PakeFinished, creating shared key")
        // The key is derived from kMain with no salt and the "SharedKey" info, sized by the cipher
        // suite's symmetric key length; a KDF failure returns GENERIC_ERROR.
        val sharedKeyBytes = cipherSuite.cryptoKDF(
            key = state.confirmationKeys.kMain,
            salt = null,
            info = "SharedKey".toByteArray(),
            length = cipherSuite.getSymmetricKeySizeBytes()
        ) ?: return Failure(GENERIC_ERROR)
        val encryptorDecryptor = getEncryptorDecrytor(sharedKeyBytes, optionalAssociatedData)
        AlarmCryptoLogger.d("Successfully created EncryptorDecryptor")
        return Success(encryptorDecryptor)
    }

    private fun getEncryptorDecrytor(rawKey: ByteArray, associatedData: ByteArray): SymmetricKeyEncryptorDecryptor =
        AesGcmEncryptorDecryptor(rawKey, associatedData)
}
