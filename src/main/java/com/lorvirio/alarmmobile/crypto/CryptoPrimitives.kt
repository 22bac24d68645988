/*
 * Declares the hashing, MAC, key-derivation and random-fill operations, each taking an algorithm
 * name per call; nullable results signal failure instead of exceptions.
 */
package com.lorvirio.alarmmobile.crypto

internal interface CryptoPrimitives {
    /**
     * HKDF (HMAC-based Extract-and-Expand Key Derivation Function) from RFC 5869.
     */
    fun cryptoKDF(key: ByteArray, salt: ByteArray?, info: ByteArray?, length: Int, algorithm: String): ByteArray?
    fun cryptoHMAC(key: ByteArray, message: ByteArray, algorithm: String): ByteArray?
    fun cryptoHash(data: ByteArray, algorithm: String): ByteArray?
    fun cryptoPBKDF(password: String, salt: ByteArray, iterations: Int, keyLength: Int, algorithm: String): ByteArray?
    fun cryptoRandom(byteArrayToFill: ByteArray)
}
