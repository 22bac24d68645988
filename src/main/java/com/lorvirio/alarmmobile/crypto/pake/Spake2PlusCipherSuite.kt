/*
 * Adapts the generic primitives to the PAKE cipher-suite interface by passing the algorithm names
 * from PakeCipherSuiteAlgorithms into each call. The size constants assume SHA-256 and a 128-bit
 * AES key. They do not change when other algorithm names are configured.
 */
package com.lorvirio.alarmmobile.crypto.pake

import com.lorvirio.alarmmobile.crypto.CryptoPrimitives
import com.lorvirio.alarmmobile.crypto.CryptoPrimitivesImpl

internal class Spake2PlusCipherSuite(
    private val pakeCipherSuiteAlgorithms: PakeCipherSuiteAlgorithms = PakeCipherSuiteAlgorithms(),
    private val cryptoPrimitives: CryptoPrimitives = CryptoPrimitivesImpl,
) : PakeCipherSuite {
    override fun getDigestSizeBytes(): Int = DIGEST_SIZE_BYTES

    override fun getSymmetricKeySizeBytes(): Int = SYMMETRIC_KEY_SIZE_BYTES

    override fun cryptoHash(data: ByteArray): ByteArray? {
        return this.cryptoPrimitives.cryptoHash(data, pakeCipherSuiteAlgorithms.hashAlgorithm)
    }

    override fun cryptoHmac(key: ByteArray, message: ByteArray): ByteArray? {
        return this.cryptoPrimitives.cryptoHMAC(
            key,
            message,
            pakeCipherSuiteAlgorithms.hmacAlgorithm
        )
    }

    override fun cryptoRandom(byteArrayToFill: ByteArray) {
        this.cryptoPrimitives.cryptoRandom(byteArrayToFill)
    }

    override fun cryptoPBKDF(
        password: String,
        salt: ByteArray,
        iterations: Int,
        keyLength: Int
    ): ByteArray? {
        return this.cryptoPrimitives.cryptoPBKDF(
            password,
            salt,
            iterations,
            keyLength,
            pakeCipherSuiteAlgorithms.pbkdfAlgorithm
        )
    }

    override fun cryptoKDF(key: ByteArray, salt: ByteArray?, info: ByteArray?, length: Int): ByteArray? {
        // This passes the hash name, not the HMAC name, because cryptoKDF accepts only digest
        // names such as SHA-256.
        return this.cryptoPrimitives.cryptoKDF(key, salt, info, length, pakeCipherSuiteAlgorithms.hashAlgorithm)
    }

    companion object {
        /**
         * 32 bytes, the SHA-256 output size.
         */
        private const val DIGEST_SIZE_BYTES = 256 / 8
        /**
         * 16 bytes, an AES-128 key.
         */
        private const val SYMMETRIC_KEY_SIZE_BYTES = 128 / 8
    }

}
