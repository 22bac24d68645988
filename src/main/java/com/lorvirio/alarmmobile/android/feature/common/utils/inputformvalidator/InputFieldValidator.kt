/*
 * Validates one field's text and offers a signal for when the validation rules change, so results
 * can be recomputed.
 */
package com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator

import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InputValidationResult
import kotlinx.coroutines.flow.Flow

interface InputFieldValidator {
    fun validate(input: String): InputValidationResult
    val validationPropertyChangeFlow: Flow<Unit>
}
