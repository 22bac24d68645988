/*
 * Accepts input of exactly four characters, whatever they are.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.util

data object PinValidator {
    fun isValidInput(input: String): Boolean {
        return input.length == 4
    }
}
