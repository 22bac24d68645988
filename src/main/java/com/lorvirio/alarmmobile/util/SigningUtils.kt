package com.lorvirio.alarmmobile.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.util.Base64
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.security.MessageDigest
import net.java.truelicense.obfuscate.ObfuscatedString

/**
 * Signing signature of the keystore that we signed apps with.
 */
private val signingSignature = ObfuscatedString(longArrayOf(-5869194245584491597L, -8802357550287906431L, 2943161470866554006L, -3991908989916774369L, -5837945746952637709L)).toString()

/**
 * Signature of the branded app.
 */
private val brandedSignature = ObfuscatedString(CoreBrandedConfigs.getObfuscatedSignature()).toString()

/**
 * Signature of branded apps that are deemed available for sharing signatures.
 */
private val brandedSharingSignature = ObfuscatedString(CoreBrandedConfigs.getObfuscatedSharingSignature()).toString()

/**
 * Checks whether the branded APK has been repackaged with a different keystore or if the certificate is a Debug certificate.
 *
 * @param context the context.
 *
 * @return true if signature matches the branded app's signature, false otherwise.
 */
fun isSignatureValid(context: Context): Boolean {
    // Any exception, such as a missing package or digest algorithm, is logged and the check
    // returns false.
    try {
        val signatures = getCompatSignatures(context)

        if (signatures != null && signatures.isNotEmpty()) {
            // Use the first signature.
            val sig = signatures[0]
            // "SHA" selects SHA-1. The Base64 of the digest is compared with the stored
            // signatures.
            val sha = MessageDigest.getInstance("SHA")
            val byteArray = sig.toByteArray()
            sha.update(byteArray)
            // trim removes the trailing newline that Base64.DEFAULT adds, so the string can match
            // exactly.
            val currentSignature = Base64.encodeToString(sha.digest(), Base64.DEFAULT).trim()

            return isSignatureValid(currentSignature)
        }
    } catch (e: Exception) {
        BaseLogger.e(e, "Error checking signature.")
    }

    return false
}

/**
 * Verifies the signature of the signature.
 *
 * @param signature the signature to check.
 *
 * @return True if one of the signatures match. False otherwise.
 */
private fun isSignatureValid(signature: String): Boolean {
    // All three comparisons are evaluated, and any one match is enough.
    val matchesBrandedSignature = isSignatureValid(brandedSignature, signature)
    val matchesSigningKeystore = signingSignature == signature
    val useSharedSignature = isSignatureValid(brandedSharingSignature, signature)

    return matchesBrandedSignature || matchesSigningKeystore || useSharedSignature
}

/**
 * Validates that a signature is found.
 *
 * @param current   the current signature.
 * @param toCompare the signature to compare it to.
 *
 * @return True if it matches, False otherwise.
 */
private fun isSignatureValid(current: String?, toCompare: String): Boolean {
    // A null or empty configured signature never matches, so an unset branded value cannot pass.
    return !current.isNullOrEmpty() && current == toCompare
}

/**
 * The signatures get mapped differently on android 13. This function gets the signatures so it is consistent.
 *
 * @param context the context.
 *
 * @return signatures.
 */
private fun getCompatSignatures(context: Context): Array<out Signature>? =
        if (BaseVersionUtils.isVersionAtLeast13()) {
            // From Android 13 the flags must be passed as PackageInfoFlags.
            getSignatures(context)
        } else {
            getSignaturesLegacy(context)
        }

/**
 * Android 13 changed some of the APIs for package manager.
 *
 * @param context the context.
 *
 * @return signatures.
 */
@SuppressLint("WrongConstant")
private fun getSignatures(context: Context): Array<Signature>? {

    val packageInfo = if (BaseVersionUtils.isVersionAtLeast13())
        context.packageManager
            .getPackageInfo(context.packageName,
                                                        PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
    else
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)

    val signingInfo: SigningInfo? = packageInfo.signingInfo

    return if (signingInfo != null) {
        // With several signers, the current signers are used. Otherwise the rotation history is
        // used, which has the original certificate at index 0, so the caller hashes the original
        // key.
        if (signingInfo.hasMultipleSigners()) {
            signingInfo.apkContentsSigners
        } else {
            signingInfo.signingCertificateHistory
        }
    } else {
        // A null signingInfo gives null, which the caller treats as invalid.
        null
    }
}

/**
 * Android 13 changed some of the APIs for package manager.
 *
 * @param context the context.
 *
 * @return signatures.
 */
@Suppress("deprecation")
private fun getSignaturesLegacy(context: Context): Array<Signature>? {
    val packageManager = context.getPackageManager()
    // Below Android 13 the deprecated GET_SIGNATURES flag is used. The resulting array may be
    // null, which the caller treats as invalid.
    return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures
}
