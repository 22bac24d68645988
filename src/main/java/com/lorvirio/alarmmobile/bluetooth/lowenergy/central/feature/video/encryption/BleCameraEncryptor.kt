package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption

/**
 * Encrypts plaintext data and returns it as a string
 */
internal interface BleCameraEncryptor {
    /**
     * Takes and returns a String, so ciphertext must come back text-encoded.
     */
    fun encrypt(plaintextData: String): String
}
