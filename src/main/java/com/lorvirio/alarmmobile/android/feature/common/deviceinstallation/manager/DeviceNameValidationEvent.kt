/*
 * Closed set of outcomes that a device-name validator reports, ranging from a validity and length
 * update to signals that show or hide an error.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager

sealed class DeviceNameValidationEvent {
    /**
     * Carries the validity result and the current length together, so one event can update both.
     */
    data class OnDeviceNameChanged(
        val isDeviceNameValid: Boolean,
        val deviceNameLength: Int
    ) : DeviceNameValidationEvent()

    object OnForcedMaxInputSizeReached : DeviceNameValidationEvent()
    data class OnInvalidInputEntered(val errorMessage: String) : DeviceNameValidationEvent()
    object HideDeviceNameError : DeviceNameValidationEvent()
}
