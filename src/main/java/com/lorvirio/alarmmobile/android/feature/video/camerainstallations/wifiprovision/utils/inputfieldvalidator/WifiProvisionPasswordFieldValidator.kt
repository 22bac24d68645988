/*
 * Adds to the character rules a setter for the chosen encryption, which password validation reads
 * for its length limits.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties

interface WifiProvisionPasswordFieldValidator : WifiProvisionFieldValidator {

    fun setSecurityEncryption(securityEncryption: WirelessEncryptionProperties)
}
