/*
 * Accepts notes that are not blank and at most 1000 characters long, so 1001 characters fails.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.util

data object NotesMessageValidator {
    private const val NOTES_MESSAGE_MAX_CHARACTERS = 1000

    fun isValidInput(input: String): Boolean {
        return input.isNotBlank() && input.length <= NOTES_MESSAGE_MAX_CHARACTERS
    }
}
