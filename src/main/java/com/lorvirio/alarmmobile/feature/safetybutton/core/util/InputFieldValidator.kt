package com.lorvirio.alarmmobile.feature.safetybutton.core.util

/**
 * Simple validator for input fields
 */
data object InputFieldValidator {
    fun isValidInput(input: String): Boolean {
        // Empty or whitespace-only input fails; there is no length limit.
        return input.isNotBlank()
    }
}
