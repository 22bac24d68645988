/*
 * Validates a Wi-Fi password against the encryption last passed to setSecurityEncryption and the
 * characters last passed to setDisallowedCharacters. validate returns Valid at once for the "None"
 * encryption, then rejects disallowed characters, then checks the UTF-8 byte length against the
 * encryption's minimum and maximum. Changing the encryption emits on validationPropertyChangeFlow
 * so listeners can revalidate; changing the characters does not.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InputValidationResult
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.businessobject.InvalidInputType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.webservice.response.WifiEncryptionTypeEnum
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class WifiProvisionPasswordFieldValidatorImpl(private val context: Context) : WifiProvisionPasswordFieldValidator {

    /**
     * With replay = 1 and DROP_OLDEST, tryEmit never fails, and a new collector still receives the
     * latest change signal.
     */
    override val validationPropertyChangeFlow =
        MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private var selectedSecurityEncryption: WirelessEncryptionProperties? = null
    private var disallowedCharacters: Set<Char> = emptySet()

    override fun validate(value: String): InputValidationResult {
        // An unsecured network (as represented by the "None" encryption property)
        // allows for any value to be entered.
        if (isUnsecuredEncryptionPropertySelected()) {
            return InputValidationResult.Valid
        }
        // Check for disallowed characters
        val disallowedCharacterSet = value.filter { it in disallowedCharacters }.toSet()
        if (disallowedCharacterSet.isNotEmpty()) {
            // The message lists every disallowed character, joined by commas, not just those found
            // in the value.
            return InputValidationResult.Invalid(
                InvalidInputType.InvalidCharacterProvided(
                    error = context.getString(
                        R.string.wifi_provisioning_password_field_disallowed_char_error_message,
                        disallowedCharacters.joinToString(",")
                    )
                )
            )
        }
        // Check for password length
        if (!isInByteRange(value.toByteArray().size)) {
            return InputValidationResult.Invalid(InvalidInputType.InvalidLengthProvided(error = ""))
        }
        return InputValidationResult.Valid
    }

    override fun setSecurityEncryption(securityEncryption: WirelessEncryptionProperties) {
        selectedSecurityEncryption = securityEncryption
        validationPropertyChangeFlow.tryEmit(Unit)
    }

    override fun setDisallowedCharacters(characters: Set<Char>) {
        disallowedCharacters = characters
    }

    /**
     * Bounds are inclusive and count bytes, not characters: with limits 8 and 63, "café1234" is 9
     * bytes and passes.
     */
    private fun isInByteRange(selectedByte: Int): Boolean =
        selectedSecurityEncryption?.let {
            it.minimumPasswordCharacterCount <= selectedByte &&
                selectedByte <= it.maximumPasswordCharacterCount
        } ?: false

    private fun isUnsecuredEncryptionPropertySelected(): Boolean =
        selectedSecurityEncryption?.encryption == WifiEncryptionTypeEnum.NONE.value
}
