/*
 * Implements the primitives with standard JCA classes, plus Bouncy Castle for HKDF. PBKDF and HKDF
 * first check the algorithm name against an allow-list and return null when it is absent. Failures
 * in hashing, HMAC and derivation become null, most of them after a log call. Random fill returns
 * nothing and has no failure result.
 */
package com.lorvirio.alarmmobile.crypto

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException

import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters

internal object CryptoPrimitivesImpl: CryptoPrimitives {
    /**
     * Names must match exactly, including case, because contains compares plain strings, so
     * "PBKDF2WithHmacSHA256" is refused.
     */
    private val VALID_PBKDF_ALGORITHMS = arrayListOf(
            "PBKDF2withHmacSHA1",
            "PBKDF2withHmacSHA1And8BIT",
            "PBKDF2withHmacSHA224",
            "PBKDF2withHmacSHA256",
            "PBKDF2withHmacSHA384",
            "PBKDF2withHmacSHA512",
    )

    /**
     * HKDF accepts only SHA-256, the one name getDigest maps to a Bouncy Castle digest.
     */
    private val VALID_DIGEST_ALGORITHMS = arrayListOf(
            "SHA-256",
    )

    override fun cryptoHash(data: ByteArray, algorithm: String): ByteArray? {
        return try {
            MessageDigest.getInstance(algorithm).digest(data)
        } catch (e: NoSuchAlgorithmException) {
            AlarmCryptoLogger.e(e, "No algorithm for the name $algorithm exists")
            null
        }
    }

    override fun cryptoHMAC(key: ByteArray, message: ByteArray, algorithm: String): ByteArray? {
        return try {
            val mac = Mac.getInstance(algorithm)
            // The key spec is tagged with the same algorithm name as the Mac.
            mac.init(SecretKeySpec(key, algorithm))
            mac.doFinal(message)
        } catch(e: Exception) {
            AlarmCryptoLogger.pe(e, "Exception occurred when calling cryptoHMAC for the algorithm $algorithm")
            null
        }
    }

    override fun cryptoRandom(byteArrayToFill: ByteArray) {
        // A new generator is made on each call, and it fills the whole array, so the array length
        // sets how many random bytes are produced.
        val rng = SecureRandom()
        rng.nextBytes(byteArrayToFill)
    }

    override fun cryptoPBKDF(password: String, salt: ByteArray, iterations: Int, keyLength: Int, algorithm: String): ByteArray? {
        if (!this.VALID_PBKDF_ALGORITHMS.contains(algorithm)) {
            return null
        }
        try {
            // keyLength is in bits, as PBEKeySpec expects, so 256 gives a 32-byte result.
            val spec = PBEKeySpec(password.toCharArray(), salt, iterations, keyLength)
            val f = SecretKeyFactory.getInstance(algorithm)
            return f.generateSecret(spec).encoded
        } catch (e: NoSuchAlgorithmException) {
            AlarmCryptoLogger.e(e, "No algorithm of the name $algorithm exists")
        } catch (e: InvalidKeySpecException) {
            AlarmCryptoLogger.pe(e, "Invalid key spec specified")
        }
        return null
    }

    override fun cryptoKDF(key: ByteArray, salt: ByteArray?, info: ByteArray?, length: Int, algorithm: String): ByteArray? {
        if (!this.VALID_DIGEST_ALGORITHMS.contains(algorithm)) {
            return null
        }

        try {
            val params = HKDFParameters(key, salt, info)
            val digest = this.getDigest(algorithm) ?: return null
            val hkdf = HKDFBytesGenerator(digest)
            hkdf.init(params)
            val outputBytes = ByteArray(length)
            // HKDF caps output at 255 digest blocks, which is 8160 bytes for SHA-256. A larger
            // length throws, and the catch turns that into null.
            hkdf.generateBytes(outputBytes, 0, length)
            return outputBytes
        } catch (e: Exception) {
            return null
        }
    }

    private fun getDigest(algorithm: String): Digest? {
        if (algorithm == "SHA-256") {
            return SHA256Digest()
        } else {
            return null
        }
    }
}
