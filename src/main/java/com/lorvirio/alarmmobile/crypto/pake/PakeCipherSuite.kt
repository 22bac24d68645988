package com.lorvirio.alarmmobile.crypto.pake

/**
 * These are the cryptographic method calls that are needed for a PAKE system, but in
 * different cipher suites you may use different algorithms for these operations. For that
 * reason, we export these implementations as an interface.
 */
internal interface PakeCipherSuite {
    /**
     * Returns the digest size, in bytes.
     */
    fun getDigestSizeBytes(): Int

    /**
     * Returns the size of the string needed to create an AES/GCM/No padding symmetric key.
     */
    fun getSymmetricKeySizeBytes(): Int

    /**
     * A null result from any of these means the underlying primitive failed.
     */
    fun cryptoHash(data: ByteArray): ByteArray?
    fun cryptoRandom(byteArrayToFill: ByteArray)
    /**
     * Spake2PlusCipherSuite passes keyLength to PBEKeySpec, which takes it in bits rather than
     * bytes.
     */
    fun cryptoPBKDF(password: String, salt: ByteArray, iterations: Int, keyLength: Int): ByteArray?
    fun cryptoHmac(key: ByteArray, message: ByteArray): ByteArray?
    fun cryptoKDF(key: ByteArray, salt: ByteArray?, info: ByteArray?, length: Int): ByteArray?
}
