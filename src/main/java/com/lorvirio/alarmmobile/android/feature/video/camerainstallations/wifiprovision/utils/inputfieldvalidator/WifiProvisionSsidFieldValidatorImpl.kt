/*
 * Validates an SSID by first rejecting any value that contains a character from
 * setDisallowedCharacters, then requiring its UTF-8 byte length to be 1 to 32. Because the
 * character check runs first, a value failing both reports only the character error.
 * validationPropertyChangeFlow starts at Unit, and nothing here changes it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.InputFieldValidator
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InputValidationResult
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InvalidInputType
import kotlinx.coroutines.flow.MutableStateFlow

class WifiProvisionSsidFieldValidatorImpl(private val context: Context) : WifiProvisionFieldValidator, InputFieldValidator {

    companion object {}

    override val validationPropertyChangeFlow = MutableStateFlow(Unit)

    private var disallowedCharacters: Set<Char> = emptySet()

    override fun validate(value: String): InputValidationResult {
        // Check for disallowed characters
        val disallowedCharacterSet = value.filter { it in disallowedCharacters }.toSet()
        if (disallowedCharacterSet.isNotEmpty()) {
            // As in the password validator, the message names every disallowed character, not only
            // the ones present.
            return InputValidationResult.Invalid(
                InvalidInputType.InvalidCharacterProvided(
                    error = context.getString(
                        R.string.wifi_provisioning_network_name_field_disallowed_char_error_message,
                        disallowedCharacters.joinToString(",")
                    )
                )
            )
        }
        // Check for minimum and maximum allowed byte length
        if (!isInByteRange(value.toByteArray().size)) {
            return InputValidationResult.Invalid(InvalidInputType.InvalidLengthProvided(error = ""))
        }
        return InputValidationResult.Valid
    }

    override fun setDisallowedCharacters(characters: Set<Char>) {
        disallowedCharacters = characters
    }

    /**
     * The upper bound is exclusive, so 32 bytes pass and 33 fail. An empty value (0 bytes) fails,
     * and so do 11 three-byte characters (33 bytes).
     */
    private fun isInByteRange(selectedByte: Int): Boolean = 1 <= selectedByte && selectedByte < 33
}
