package com.lorvirio.alarmmobile.crypto

/**
 * Handles the symmetric key encryption and decryption -- for us in practice its AES/GCM/no padding.
 */
interface SymmetricKeyEncryptorDecryptor {
    /**
     * Both return null on failure; decrypt needs the same iv that was used to encrypt.
     */
    fun encrypt(plaintext: ByteArray, iv: ByteArray): ByteArray?
    fun decrypt(ciphertext: ByteArray, iv: ByteArray): ByteArray?
}
