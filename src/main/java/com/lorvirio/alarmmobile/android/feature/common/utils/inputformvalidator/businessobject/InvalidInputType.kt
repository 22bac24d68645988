/*
 * Describes why an input was rejected, by length or by characters, with the message its creator
 * supplies.
 */
package com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject

sealed class InvalidInputType(val message: String) {
    class InvalidLengthProvided(error: String) : InvalidInputType(error)
    class InvalidCharacterProvided(error: String) : InvalidInputType(error)
}
