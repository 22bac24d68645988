package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidationEvent
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidator
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.repository.DeviceNameValidationRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InputTextDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VideoDeviceNameValidatorImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val repository: DeviceNameValidationRepository
) : DeviceNameValidator {
    companion object {
        /**
         * Upper bound on the combined device name length.
         */
        private const val maxInputLength = 16
    }

    /**
     * Events are sent from coroutines launched on coroutineScope, so callers never suspend.
     */
    override val deviceNameValidationEvent = MutableSharedFlow<DeviceNameValidationEvent>()
    private var specialCharactersRegex: Regex = "".toRegex()
    private var invalidCharacterError: String = ""

    /**
     * Must complete before validation, or the regex and error message keep their initial values.
     */
    override suspend fun initializeProperties() {
        val info = repository.getDeviceNameValidationRexInfo()
        specialCharactersRegex = info.regEx.toRegex()
        invalidCharacterError = info.errorMessage
    }

    /**
     * A MutableSharedFlow built with no replay or buffer drops events emitted while nothing
     * collects it.
     */
    private fun emitDeviceNameEvent(event: DeviceNameValidationEvent) {
        coroutineScope.launch {
            deviceNameValidationEvent.emit(event)
        }
    }

    /**
     * Input will be from start to end.
     * this will check if character can fill up input up to max character of 16.
     * Determines if can replace character at start/end position
     *
     * @param newInput The new input change
     * @param existingInput The current input of view
     * @return The part of the new input that still fits within the max input character limit, or null if all of it fits
     */
    override fun validateInputText(
        newInput: InputTextDetails,
        existingInput: InputTextDetails
    ): CharSequence? {
        // Example: existing "abcdef" with 2..4 selected leaves 4 kept characters, so 16 - 4 = 12
        // remain.
        val remainingNumberOfCharacters = calculateRemainingCharacters(existingInput)
        val input = combineNewAndExistingInput(newInput, existingInput)
        // Runs on the full combined text before the limit check and emits its own error or hide
        // event.
        val isValid = isDeviceNameValid(input)

        // Example: 12 remaining and a new span of 0..14 (14 characters) hits the limit.
        if (isMaxInputCharactersLimitReached(remainingNumberOfCharacters, newInput.startPos, newInput.endPos)) {
            // Reports the maximum as the length, not the combined length.
            emitDeviceNameEvent(DeviceNameValidationEvent.OnDeviceNameChanged(isValid, maxInputLength))
            emitDeviceNameEvent(DeviceNameValidationEvent.OnForcedMaxInputSizeReached)

            return newInput.input.subSequence(newInput.startPos, newInput.startPos + remainingNumberOfCharacters)
        } else {
            emitDeviceNameEvent(DeviceNameValidationEvent.OnDeviceNameChanged(isValid, input.length))
        }
        // Null accepts the whole new input unchanged.
        return null
    }

    /**
     * Determine if the device name is valid
     *
     * @param deviceName The deviceName to check
     */
    override fun isDeviceNameValid(deviceName: String?): Boolean {
        // The invalid-character check runs before the blank check, so its error message takes
        // precedence.
        return when {
            deviceName == null -> false
            hasInvalidCharacter(deviceName) -> {
                emitDeviceNameEvent(DeviceNameValidationEvent.OnInvalidInputEntered(invalidCharacterError))
                false
            }
            // Only whitespace-only names that are not empty reach this branch.
            isDeviceNameBlank(deviceName) -> {
                val errorMessage = getStringResource(R.string.camera_installation_device_name_empty_error)
                emitDeviceNameEvent(DeviceNameValidationEvent.OnInvalidInputEntered(errorMessage))
                false
            }
            // Any remaining non-empty name is valid.
            deviceName.isNotEmpty() -> {
                emitDeviceNameEvent(DeviceNameValidationEvent.HideDeviceNameError)
                true
            }
            else -> {
                // The empty name ends here: the error is hidden, yet the name is still invalid.
                emitDeviceNameEvent(DeviceNameValidationEvent.HideDeviceNameError)
                false
            }
        }
    }

    /**
     * Combine the existing input with the newly changed input both the new input and old input
     *
     * @param newInput The new input change
     * @param existingInput The current input of view
     * @return The combined new and old input.
     */
    private fun combineNewAndExistingInput(
        newInput: InputTextDetails,
        existingInput: InputTextDetails
    ): String {
        // The Spannable path uses only newInput's startPos..endPos and keeps spans; the plain path
        // inserts the whole new input.
        return if (newInput.input is Spannable) {
            val originalInput = SpannableStringBuilder(existingInput.input)
            // Example: existing "abcd" with 1..3 replaced by "XYZ" range 0..2 gives "aXYd".
            originalInput.replace(existingInput.startPos, existingInput.endPos, newInput.input, newInput.startPos, newInput.endPos)
            originalInput.toString()
        } else {
            val combinedInput = StringBuilder(existingInput.input)
            combinedInput.replace(existingInput.startPos, existingInput.endPos, newInput.input.toString())
            combinedInput.toString()
        }
    }

    /**
     * Calculate remaining characters
     *
     * @param originalInputDetails Original input details
     * @return The remaining character count that is available for the new input.
     */
    private fun calculateRemainingCharacters(
        originalInputDetails: InputTextDetails
    ): Int {
        // Selected characters are about to be replaced, so they don't count toward the used
        // length.
        val totalCharactersToReplace = originalInputDetails.endPos - originalInputDetails.startPos
        val inputLength = originalInputDetails.input.length - totalCharactersToReplace
        return maxInputLength - inputLength
    }

    /**
     * Is max character limit reached or new input length exceeds the remaining characters count
     *
     * @param remainingNumberOfCharacters The remaining characters for input.
     * @param newInputStartPos The new input start position.
     * @param newInputEndPos The new input end position.
     * @return true if no characters remain or the new input length exceeds the remaining count.
     */
    private fun isMaxInputCharactersLimitReached(
        remainingNumberOfCharacters: Int,
        newInputStartPos: Int,
        newInputEndPos: Int
    ): Boolean {
        // A remaining count of zero or less always counts as reaching the limit.
        return !remainingNumberOfCharacters.areCharactersRemaining() || remainingNumberOfCharacters < (newInputEndPos - newInputStartPos)
    }

    /**
     * Determine if device name has invalid character
     *
     * @param deviceName The deviceName to check
     */
    private fun hasInvalidCharacter(deviceName: String) = specialCharactersRegex.toPattern().matcher(deviceName).find()

    /**
     * Determine if device name is blank
     *
     * @param deviceName The deviceName to check
     */
    private fun isDeviceNameBlank(deviceName: String) = deviceName.isBlank() && deviceName.isNotEmpty()

    private fun getStringResource(id: Int) = context.getString(id)

    private fun Int.areCharactersRemaining() = this > 0
}
