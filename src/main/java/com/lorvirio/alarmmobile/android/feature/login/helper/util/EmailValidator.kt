/*
 * Checks whether a whole string matches the AndroidX standard email address pattern.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.util

import androidx.core.util.PatternsCompat

class EmailValidator {

    fun hasValidEmailFormat(email: String): Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
}
