/*
 * Holds the outcome of validating an input: valid, or invalid with an InvalidInputType reason.
 */
package com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject

sealed class InputValidationResult {
    object Valid : InputValidationResult()
    data class Invalid(val invalidInputType: InvalidInputType) : InputValidationResult()
}
