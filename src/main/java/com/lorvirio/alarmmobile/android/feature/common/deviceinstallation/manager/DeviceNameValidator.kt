/*
 * Contract for device-name checks: filtering of typed text against what is already there, a
 * suspending one-off property setup, a plain validity test, and a flow of events for observers.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InputTextDetails
import kotlinx.coroutines.flow.Flow

interface DeviceNameValidator {
    fun validateInputText(
        newInput: InputTextDetails,
        existingInput: InputTextDetails
    ): CharSequence?
    suspend fun initializeProperties()
    fun isDeviceNameValid(deviceName: String?): Boolean
    val deviceNameValidationEvent: Flow<DeviceNameValidationEvent>
}
