/*
 * Default JCA names for hashing, HMAC and PBKDF, all built on SHA-256.
 */
package com.lorvirio.alarmmobile.crypto.pake

internal data class PakeCipherSuiteAlgorithms(
    val hashAlgorithm: String = "SHA-256",
    val hmacAlgorithm: String = "HmacSHA256",
    val pbkdfAlgorithm: String = "PBKDF2withHmacSHA256",
)
