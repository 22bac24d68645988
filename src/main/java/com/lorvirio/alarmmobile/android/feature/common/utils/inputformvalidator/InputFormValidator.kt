/*
 * Manages a form of named fields: register each field with a validator, push values by name, then
 * observe each field's result or whether the whole form is valid.
 */
package com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator

import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InputValidationResult
import kotlinx.coroutines.flow.Flow

interface InputFormValidator {
    fun addInputField(name: String, validator: InputFieldValidator)
    fun updateField(name: String, value: String)
    fun getFieldValidation(name: String) : Flow<InputValidationResult>?
    fun isFormValid(): Flow<Boolean>
}
