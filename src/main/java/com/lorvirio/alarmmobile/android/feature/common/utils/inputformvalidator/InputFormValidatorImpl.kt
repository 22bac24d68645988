/*
 * Keeps two flows for each field name: one holds the latest input, and one reruns the validator
 * whenever the input or the validator's change signal emits. Updates to names that were never
 * added are dropped.
 */
package com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator

import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InputValidationResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine

class InputFormValidatorImpl : InputFormValidator {
    private val fieldFlows = mutableMapOf<String, MutableSharedFlow<String>>()
    private val validationResults = mutableMapOf<String, Flow<InputValidationResult>>()

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun isFormValid(): Flow<Boolean> {
        // Only fields registered when this is called are combined, and nothing is emitted until
        // every field's flow has emitted at least once.
        return combine(validationResults.values.toList()) { results ->
            results.all { it is InputValidationResult.Valid }
        }
    }

    override fun addInputField(name: String, validator: InputFieldValidator) {
        // Replay of one keeps the latest value for new collectors, and DROP_OLDEST means tryEmit
        // never fails.
        val flow = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        fieldFlows[name] = flow

        // Emits once both the input and the change signal have emitted, then revalidates the
        // latest input whenever either one changes.
        val validationFlow = combine(flow, validator.validationPropertyChangeFlow) { input, _ ->
            // Combine input changes with validation property changes
            validator.validate(input)
        }

        validationResults[name] = validationFlow
    }

    override fun updateField(name: String, value: String) {
        fieldFlows[name]?.tryEmit(value)
    }

    override fun getFieldValidation(name: String) : Flow<InputValidationResult>? {
        return validationResults[name]
    }
}
