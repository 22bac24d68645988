/*
 * Wraps a symmetric cipher so that each outgoing message carries its own counter and each incoming
 * one is checked before it is decrypted. Encrypt builds an IV from this side's counter and the two
 * session ids, puts the counter bytes in front of the ciphertext, and then advances the counter.
 * Decrypt reads the 8-byte counter header back, accepts only the VERIFIER direction, rebuilds the
 * IV the same way and decrypts the rest. Every failure path logs, emits FAILURE on the shared
 * event flow and returns Result.Error(Unit), while the outgoing counter is the only mutable state.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.common.util.Result
import com.lorvirio.alarmmobile.crypto.SymmetricKeyEncryptorDecryptor
import com.lorvirio.alarmmobile.crypto.pake.model.MessageCounter
import com.lorvirio.alarmmobile.crypto.pake.model.toBytes
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class BleVideoEncryptorDecryptorImpl(
    private val initiatorSessionId: ByteArray,
    private val responderSessionId: ByteArray,
    private val encryptorDecryptor: SymmetricKeyEncryptorDecryptor,
) : BleVideoEncryptorDecryptor {

    /**
     * Message counter used in encryption (this device being prover).
     */
    private val messageCounter = MessageCounter(MessageCounter.Direction.PROVER)

    /**
     * Replay of 1 with DROP_OLDEST means tryEmit never suspends or fails, and a collector that
     * subscribes after a failure still receives the latest FAILURE.
     */
    private val _encryptionDecryptionEvents: MutableSharedFlow<EncryptionDecryptionEvents> =
        MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    override val encryptionDecryptionEvents: Flow<EncryptionDecryptionEvents> =
        _encryptionDecryptionEvents.asSharedFlow()

    /**
     * The counter is incremented only after a ciphertext is produced, so a failed call leaves the
     * next message on the same counter value.
     */
    override fun encrypt(messageToSend: ByteArray): Result<ByteArray, Unit> {
        val iv = createIv(messageCounter)
        val ciphertext = encryptorDecryptor.encrypt(messageToSend, iv)
        if (ciphertext == null) {
            AlarmBluetoothLogger.w("Error occurred while encrypting the message")
            emitCryptoFailureEvent()
            return Result.Error(Unit)
        }

        // Include message counter header in the result message
        val messageWithCounter = messageCounter.toBytes() + ciphertext

        // Increment message counter for next encryption
        messageCounter.incrementSequenceNumber()

        return Result.Success(messageWithCounter)
    }

    override fun decrypt(receivedMessage: ByteArray): Result<ByteArray, Unit> {
        if (!isReceivedMessageValidSize(receivedMessage)) {
            AlarmBluetoothLogger.w("Error occurred while decrypting the message. Invalid message size received")
            emitCryptoFailureEvent()
            return Result.Error(Unit)
        }

        val messageCounter = extractMessageCounter(receivedMessage)
        // Only counters with the top bit set (VERIFIER) are accepted, so a message carrying this
        // side's own PROVER direction is rejected.
        if (messageCounter.direction != MessageCounter.Direction.VERIFIER) {
            AlarmBluetoothLogger.w("Error occurred while decrypting the message. Received message from invalid device")
            emitCryptoFailureEvent()
            return Result.Error(Unit)
        }

        // Uses the counter parsed from the header rather than local state, so the IV depends only
        // on the header and the two session ids.
        val iv = createIv(messageCounter)
        val ciphertext = extractCiphertext(receivedMessage)

        val decryptedMessage = encryptorDecryptor.decrypt(ciphertext, iv)
        if (decryptedMessage == null) {
            AlarmBluetoothLogger.w("Error occurred while decrypting the message")
            emitCryptoFailureEvent()
            return Result.Error(Unit)
        }

        return Result.Success(decryptedMessage)
    }

    /**
     * Equality and hashing compare session ids by content and leave out the message counter, so
     * instances at different counter values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BleVideoEncryptorDecryptorImpl) return false
        if (!initiatorSessionId.contentEquals(other.initiatorSessionId)) return false
        if (!responderSessionId.contentEquals(other.responderSessionId)) return false
        if (encryptorDecryptor != other.encryptorDecryptor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = initiatorSessionId.contentHashCode()
        result = 31 * result + responderSessionId.contentHashCode()
        result = 31 * result + encryptorDecryptor.hashCode()
        return result
    }

    private fun emitCryptoFailureEvent() {
        _encryptionDecryptionEvents.tryEmit(EncryptionDecryptionEvents.FAILURE)
    }

    private fun createIv(messageCounter: MessageCounter) : ByteArray {
        return messageCounter.toBytes() + initiatorSessionId + responderSessionId
    }

    private fun isReceivedMessageValidSize(message: ByteArray): Boolean {
        // Received message must contain the prefixed 8-byte message counter followed by a non-empty ciphertext
        return message.size > 8
    }

    private fun extractMessageCounter(message: ByteArray): MessageCounter {
        return message.sliceArray(IntRange(start = 0, endInclusive = 7)).toMessageCounter()
    }

    /**
     * Relies on the size check in decrypt: with more than 8 bytes, the slice from index 8 to the
     * end holds at least one byte.
     */
    private fun extractCiphertext(message: ByteArray): ByteArray {
        return message.sliceArray(IntRange(start = 8, endInclusive = message.size - 1))
    }

    // Reads a big-endian 64-bit counter; the most significant bit selects the direction
    private fun ByteArray.toMessageCounter(): MessageCounter {
        // Each byte is masked with 0xFF before shifting so that sign extension does not fill the
        // higher bits with ones; for example, header 80 00 00 00 00 00 00 05 gives Long.MIN_VALUE
        // or 5, which has the top bit set and is read as VERIFIER, and the full value, including
        // that bit, is passed on.
        val value = ((this[0].toLong() and 0xFF) shl 56) or
            ((this[1].toLong() and 0xFF) shl 48) or
            ((this[2].toLong() and 0xFF) shl 40) or
            ((this[3].toLong() and 0xFF) shl 32) or
            ((this[4].toLong() and 0xFF) shl 24) or
            ((this[5].toLong() and 0xFF) shl 16) or
            ((this[6].toLong() and 0xFF) shl 8) or
            (this[7].toLong() and 0xFF)
        val direction = if ((value and Long.MIN_VALUE) == 0L) {
            MessageCounter.Direction.PROVER
        } else {
            MessageCounter.Direction.VERIFIER
        }
        return MessageCounter(direction, value)
    }
}
