/*
 * Checks text input: an email against Android's standard address pattern, and a username against a
 * fixed set of allowed characters.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.util.Patterns

class AmbientCareGiverTextInputUtil {

    fun hasValidEmailFormat(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email)
            .matches()
    }

    fun hasSupportedCharacters(username: String): Boolean {
        // Because of the star, an empty username matches. Spaces do not.
        var regex = Regex("[a-zA-Z0-9!@#$%^&*()\\-_+=\\[\\]|;:,.?/]*")
        return regex.matches(username)
    }

    companion object
}
