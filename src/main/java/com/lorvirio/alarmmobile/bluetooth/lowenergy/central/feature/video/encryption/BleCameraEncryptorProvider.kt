package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption

/**
 * Provides a [BleCameraEncryptor] for a PEM formatted public key
 */
internal fun interface BleCameraEncryptorProvider {
    /**
     * The returned encryptor encrypts with the public key given here.
     */
    fun provideBleCameraEncryptor(publicKeyPemFormat: ByteArray): BleCameraEncryptor
}
