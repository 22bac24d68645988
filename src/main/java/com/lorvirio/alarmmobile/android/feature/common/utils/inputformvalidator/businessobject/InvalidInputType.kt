package com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject

/**
 * Each subtype carries a display message, and the subtypes separate length failures from character
 * failures.
 */
sealed class InvalidInputType(val message: String) {
    class InvalidLengthProvided(message: String) : InvalidInputType(message)
    class InvalidCharacterProvided(message: String) : InvalidInputType(message)
}
