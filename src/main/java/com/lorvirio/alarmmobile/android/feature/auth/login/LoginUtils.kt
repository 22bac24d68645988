package com.lorvirio.alarmmobile.android.feature.auth.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.biometric.BiometricManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import java.net.URLDecoder

object LoginUtils {

    /**
     * Function that can determine if a [GetDashboardRequest] should be included in a [LoginRequest].
     * This function will return [true] if inclusion is acceptable ([intent] is [null], could not determine
     * the value of ACTIVITY_TO_LAUNCH) and [false] if inclusion is unacceptable.
     */
    @JvmStatic
    fun shouldIncludeDashboardInLoginRequest(intent: Intent?): Boolean {
        if (intent == null) {
            return true
        }

        // -1 marks a missing extra, so an absent ACTIVITY_TO_LAUNCH takes the else branch below.
        val activityToLaunch = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)

        if (activityToLaunch != -1) {
            when (activityToLaunch) {
                // Codes not in either list fall to the default branch and still include the
                // dashboard.
                1, 8, 10, 15, 20, 21, 59 -> return true
                2, 3, 4, 5, 6, 7, 9, 11, 12, 13, 14, 16, 19, 22, 23, 25, 26, 41, 44, 45, 49, 64, 75, 76, 77, 78 -> {
                    return false
                }
                // default
                else -> {
                    // Unknown flags are logged but treated like the null-intent case.
                    BaseLogger.w("Unknown or unexpected push notification LAUNCH flag: $activityToLaunch")
                    return true
                }
            }
        } else {
            // there is no ACTIVITY_TO_LAUNCH
            return true
        }
    }

    /**
     * Function that will determine if a new login token is not null/empty and is not the same as the existing one.
     */
    @JvmStatic
    fun newLoginAsLoginTokenIsValid(newLoginToken: String?, primaryLoginToken: String?) : Boolean {
        // For example, ("abc", null) gives true, while ("", "x") and ("abc", "abc") give false.
        return (!StringUtils.isNullOrEmpty(newLoginToken) && newLoginToken != primaryLoginToken)
    }

    /**
     * Function that determines if the device is capable of Biometric authentication
     */
    @JvmStatic
    fun canAuthenticateBiometrics(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val biometricManager = BiometricManager.from(context)
        // BIOMETRIC_WEAK accepts any biometric class. Only BIOMETRIC_SUCCESS returns true; the
        // listed error codes match the else branch.
        return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> true
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> false
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> false
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> false
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> false
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> false
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> false
            else -> false
        }
    }

    @JvmStatic
    fun getAccountSetupUri(accountSetupUrl: String): Uri {
        // Fixed value that replaces the "{0}" placeholder in the URL.
        var displayString = "320x480"

        // Decoding happens before the replace, so an encoded placeholder also matches. For
        // example, "...size%3D%7B0%7D" becomes "...size=320x480". A '+' decodes to a space.
        val finalUrl = URLDecoder.decode(accountSetupUrl).replace("{0}", displayString)
        return Uri.parse(finalUrl)
    }
}
