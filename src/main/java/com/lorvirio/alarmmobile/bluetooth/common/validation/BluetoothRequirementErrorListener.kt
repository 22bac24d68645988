package com.lorvirio.alarmmobile.bluetooth.common.validation

import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions

/**
 * Interface for observing Bluetooth requirement errors.
 */
interface BluetoothRequirementErrorListener {
    /**
     * Called when the device does not support Bluetooth (no feature/adapter).
     * Implement to show UI, log, or handle gracefully.
     */
    fun onBluetoothNotSupported()

    /**
     * Called when Bluetooth is present but not enabled.
     * Implement to guide the user to enable Bluetooth in system settings.
     */
    fun onBluetoothNotEnabled()

    /**
     * Called when required runtime permissions for Bluetooth are not granted.
     * @param permissions The list of [BluetoothPermissions] that are missing and should be requested.
     */
    fun onBluetoothPermissionNotGranted(permissions: List<BluetoothPermissions>)
}
