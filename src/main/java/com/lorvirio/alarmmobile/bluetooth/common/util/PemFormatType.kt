/*
 * Holds the header and footer lines PemParser strips from PEM text; only public keys are defined.
 */
package com.lorvirio.alarmmobile.bluetooth.common.util

sealed class PemFormatType(
    val beginningString: String,
    val endString: String
) {
    object PublicKey : PemFormatType(
        beginningString = "-----BEGIN PUBLIC KEY-----",
        endString = "-----END PUBLIC KEY-----"
    )

    companion object {}
}
