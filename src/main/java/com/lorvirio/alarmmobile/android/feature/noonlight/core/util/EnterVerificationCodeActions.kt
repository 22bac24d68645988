/*
 * Single callback letting a verification-code screen enable or disable its verify button.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

interface EnterVerificationCodeActions {
    fun toggleVerifyButton(enable: Boolean)
}
