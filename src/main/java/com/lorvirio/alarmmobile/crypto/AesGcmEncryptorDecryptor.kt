/*
 * Encrypts and decrypts byte arrays with AES-GCM, using one key and one set of associated data
 * fixed at construction. Each call builds a fresh Cipher and binds the associated data. Any
 * exception is turned into a null result, so callers must check for null.
 */
package com.lorvirio.alarmmobile.crypto

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AesGcmEncryptorDecryptor(
        keyBytes: ByteArray,
        private val associatedData: ByteArray
) : SymmetricKeyEncryptorDecryptor {
    private val keySpec = SecretKeySpec(keyBytes, "AES")

    override fun encrypt(plaintext: ByteArray, iv: ByteArray): ByteArray? {
        return try {
            // GCM needs a unique IV for each encryption under the same key, and the caller must
            // not repeat one.
            val useIV = GCMParameterSpec(TAG_SIZE_BITS, iv)
            val c = Cipher.getInstance(CIPHER_NAME)
            c.init(Cipher.ENCRYPT_MODE, this.keySpec, useIV)
            c.updateAAD(this.associatedData)

            // The output is the ciphertext followed by the 16-byte tag, so 10 bytes of plaintext
            // yield 26 bytes.
            c.doFinal(plaintext)
        } catch (e: Exception) {
            AlarmCryptoLogger.pe(e, "Exception occurred when trying to encrypt message, ${e.message}")
            null
        }
    }

    override fun decrypt(ciphertext: ByteArray, iv: ByteArray): ByteArray? {
        return try {
            val gcmParameterSpec = GCMParameterSpec(TAG_SIZE_BITS, iv)
            val c = Cipher.getInstance(CIPHER_NAME)
            c.init(Cipher.DECRYPT_MODE, this.keySpec, gcmParameterSpec)
            c.updateAAD(associatedData)
            // This returns null when the tag fails, for example when the IV or associated data
            // differ from those used to encrypt.
            c.doFinal(ciphertext)
        } catch (e: Exception) {
            AlarmCryptoLogger.pe(e, "Exception occurred when trying to decrypt message, ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG_SIZE_BITS = 128
        private const val CIPHER_NAME = "AES/GCM/NoPadding"
    }
}
