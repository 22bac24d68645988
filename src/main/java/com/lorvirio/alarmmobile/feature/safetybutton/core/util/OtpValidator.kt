/*
 * Accepts input of exactly six characters, without checking whether they are digits.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.util

data object OtpValidator {
    fun isValidInput(input: String): Boolean {
        return input.length == 6
    }
}
