package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils

/**
 * Provides a means of decrypting mobile WebServices values.
 */
interface MobileWebServicesDecryptor {

    fun decryptItem(encryptedItem: String): String
}
