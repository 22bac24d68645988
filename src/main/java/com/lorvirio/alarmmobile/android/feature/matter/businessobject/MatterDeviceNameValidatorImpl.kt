/*
 * Checks a device name as it is typed by rebuilding the full text from the current text and the
 * incoming edit, trimming it and applying a 32-character limit. Results go out as events on a
 * shared flow rather than back to the caller. Each emit is launched in the supplied coroutine
 * scope, so the checks can run from ordinary, non-suspending code. A validateInputText call
 * launches two emits: the show or hide error event from isDeviceNameValid, then the name-changed
 * event.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidationEvent
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidator
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InputTextDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MatterDeviceNameValidatorImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : DeviceNameValidator  {
    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is lost,
     * and emit suspends until current collectors take the event.
     */
    override val deviceNameValidationEvent: MutableSharedFlow<DeviceNameValidationEvent> = MutableSharedFlow()

    override suspend fun initializeProperties() {}
    /**
     * The caller does not wait for the emit, and events flow only while coroutineScope is active.
     */
    private fun emitDeviceNameEvent(event: DeviceNameValidationEvent) {
        coroutineScope.launch {
            deviceNameValidationEvent.emit(event)
        }
    }

    /**
     * Always returns null, and the validity and the trimmed length go out through the flow. For
     * example, existing "Lamp" with new "s" at 4..4 gives "Lamps", length 5.
     */
    override fun validateInputText(newInput: InputTextDetails, existingInput: InputTextDetails): CharSequence? {
        val resultInput = combineNewAndExistingInput(newInput, existingInput).trim()
        val isValid = isDeviceNameValid(resultInput)
        emitDeviceNameEvent(DeviceNameValidationEvent.OnDeviceNameChanged(isValid, resultInput.length))
        return null
    }

    /**
     * Trims before each test. A blank name hides the error but counts as invalid. More than 32
     * trimmed characters (e.g. 33) emits the too-long message. A name of 1 to 32 characters is
     * valid. Null returns false with no event.
     */
    override fun isDeviceNameValid(name: String?): Boolean {
        return when {
            name?.trim()?.isEmpty() == true -> {
                emitDeviceNameEvent(DeviceNameValidationEvent.HideDeviceNameError)
                false
            }
            (name?.trim()?.length ?: 0) > MAX_MATTER_NAME_LENGTH -> {
                emitDeviceNameEvent(DeviceNameValidationEvent.OnInvalidInputEntered(context.getString(R.string.matter_device_name_too_long_error)))
                false
            }
            name != null -> {
                emitDeviceNameEvent(DeviceNameValidationEvent.HideDeviceNameError)
                true
            }
            else -> { false }
        }
    }

    /**
     * Replaces the startPos..endPos range of existingInput with the new text. The Spannable branch
     * takes only the startPos..endPos slice of newInput, and the other branch inserts all of
     * newInput's text.
     */
    private fun combineNewAndExistingInput(
        newInputDetails: InputTextDetails,
        existingInputDetails: InputTextDetails
    ): String =
        if (newInputDetails.input is Spannable) {
            SpannableStringBuilder(existingInputDetails.input).replace(
                existingInputDetails.startPos,
                existingInputDetails.endPos,
                newInputDetails.input,
                newInputDetails.startPos,
                newInputDetails.endPos
            ).toString()
        } else {
            StringBuilder(existingInputDetails.input).replace(
                existingInputDetails.startPos,
                existingInputDetails.endPos,
                newInputDetails.input.toString()
            ).toString()
        }

    companion object {
        /**
         * Inclusive upper bound on the trimmed name length.
         */
        private const val MAX_MATTER_NAME_LENGTH = 32
    }
}
