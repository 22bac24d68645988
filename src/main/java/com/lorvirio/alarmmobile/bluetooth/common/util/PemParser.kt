/*
 * Converts PEM text to DER bytes by removing the given type's markers and line breaks, then Base64
 * decoding the rest.
 */
package com.lorvirio.alarmmobile.bluetooth.common.util

import android.util.Base64

/**
 * PEM utility functions
 *
 */
object PemParser {

    fun extractDerFormatKey(pemFormatKey: ByteArray, formatType: PemFormatType): ByteArray {
        val publicKeyPEM = String(pemFormatKey)
            .replace(formatType.beginningString, "")
            .replace("\n", "")
            .replace(formatType.endString, "")
        return Base64.decode(publicKeyPEM, Base64.DEFAULT)
    }
}
