/*
 * Encrypts a string with an RSA public key supplied in PEM form and returns Base64 text, serving
 * as a BleCameraEncryptor. encrypt turns the PEM into DER, builds an X.509 public key from it,
 * encrypts with PKCS#1 v1.5 padding and Base64-encodes the ciphertext.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption

import android.util.Base64

import com.lorvirio.alarmmobile.bluetooth.common.util.PemFormatType
import com.lorvirio.alarmmobile.bluetooth.common.util.PemParser

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

/**
 * Encrypts data with an RSA public key and returns it Base64 encoded
 */
internal class BleCameraRSAEncryptor(
    private val publicKeyPemFormat: ByteArray
) : BleCameraEncryptor {

    companion object {
        private const val RSA_CRYPTOGRAPHIC_KEY_ALGORITHM = "RSA"
        /**
         * With PKCS#1 v1.5 padding the plaintext can be at most the key size in bytes minus 11,
         * and longer input makes doFinal throw.
         */
        private const val RSA_CRYPTOGRAPHIC_ALGORITHM = "RSA/None/PKCS1Padding"
    }

    override fun encrypt(plaintextData: String): String {
        // The PEM is parsed and the key rebuilt on every call rather than once per instance.
        val derFormatPublicKeyByteArray = PemParser.extractDerFormatKey(publicKeyPemFormat, PemFormatType.PublicKey)
        // Instantiate the publicKey
        val publicKey: PublicKey = X509EncodedKeySpec(derFormatPublicKeyByteArray).let {
            KeyFactory.getInstance(RSA_CRYPTOGRAPHIC_KEY_ALGORITHM).generatePublic(it)
        }

        // Encrypt the data using the publicKey
        val cipher = Cipher.getInstance(RSA_CRYPTOGRAPHIC_ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // Create the encrypted data
        return cipher.doFinal(plaintextData.toByteArray()).run {
            // The plaintext bytes come from UTF-8, and NO_WRAP keeps the Base64 output free of
            // line breaks.
            Base64.encodeToString(this, Base64.NO_WRAP)
        }
    }
}
