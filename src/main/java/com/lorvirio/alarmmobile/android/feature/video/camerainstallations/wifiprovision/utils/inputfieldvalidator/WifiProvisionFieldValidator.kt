/*
 * Extends InputFieldValidator so callers can set which characters make a value invalid.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator

import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.InputFieldValidator

interface WifiProvisionFieldValidator : InputFieldValidator {

    fun setDisallowedCharacters(characters: Set<Char>)
}
