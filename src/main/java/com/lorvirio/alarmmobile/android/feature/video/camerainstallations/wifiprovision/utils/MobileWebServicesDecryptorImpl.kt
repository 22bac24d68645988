/*
 * Decrypts Base64 text with AES/CBC, using a key from VersionUtils.getGeneralSecret() and a fixed
 * IV built from STATIC_IV, then drops a prefix whose length is set by the first decrypted byte.
 * Empty input, and any failure in the cipher step, return the input unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils

import android.util.Base64
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.Converter
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import net.java.truelicense.obfuscate.ObfuscatedString

class MobileWebServicesDecryptorImpl : MobileWebServicesDecryptor {

    companion object {

        private val STATIC_IV = longArrayOf(
            -8783329780121180427L,
            4729872384321872616L,
            -3378114866879593975L,
            -8489861802668101813L,
            3054356351370013676L
        )
    }

    override fun decryptItem(encryptedItem: String): String {
        if (encryptedItem.isEmpty()) {
            return encryptedItem
        }

        val key = VersionUtils.getGeneralSecret()
        val ivHex = ObfuscatedString(STATIC_IV).toString()

        val keyArray = Converter.hexStringToByteArray(key)
        val ivArray = Converter.hexStringToByteArray(ivHex)
        // Base64 decoding runs before the try, so a decode error is not turned into the
        // unchanged-input fallback.
        val encryptedByteArray = Base64.decode(encryptedItem, Base64.NO_WRAP)
        val keySpec = SecretKeySpec(keyArray, "AES")

        // On any failure, return the un-decrypted string.
        val decryptedJsonByteArray = try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(ivArray))
            val decryptedArray = cipher.doFinal(encryptedByteArray)
            // For example, a first byte of 4 drops bytes 0 to 3. A negative or too-large value
            // makes copyOfRange throw, and the catch then returns the input.
            val firstPaddingByteIndex = decryptedArray[0].toInt()
            decryptedArray.copyOfRange(firstPaddingByteIndex, decryptedArray.size)
        } catch (ex: Exception) {
            BaseLogger.pe(ex.message)
            return encryptedItem
        }

        // Kotlin's String(ByteArray) decodes the remaining bytes as UTF-8.
        return String(decryptedJsonByteArray)
    }
}
