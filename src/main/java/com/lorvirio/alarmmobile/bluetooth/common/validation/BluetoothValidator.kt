package com.lorvirio.alarmmobile.bluetooth.common.validation

import android.app.Activity

import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions

/**
 * Interface for validating Bluetooth requirements and state.
 */
interface BluetoothValidator {

    /**
     * Validates the requirements for using Bluetooth, including permissions and adapter state.
     *
     * @param permissions The list of Bluetooth permissions or feature requirements to check.
     * @return [BluetoothRequirement.RequirementsMet] if all are satisfied,
     *         or a specific [BluetoothRequirementError] (as [BluetoothRequirement]) otherwise.
     */
    fun validateBluetoothRequirements(permissions: List<BluetoothPermissions>): BluetoothRequirement

    /**
     * Validates Bluetooth requirements, skipping checks for whether Bluetooth is enabled.
     * Useful when gracefully handling permission-only flows.
     * @param permissions The list of Bluetooth permissions or feature requirements to check.
     * @return [BluetoothRequirement.RequirementsMet] if all are satisfied,
     *         or a specific [BluetoothRequirementError] (as [BluetoothRequirement]) otherwise.
     */
    fun validateBluetoothPermissionGranted(permissions: List<BluetoothPermissions>): BluetoothRequirement

    /**
     * Checks if Bluetooth is currently enabled on the device.
     *
     * @return true if Bluetooth is enabled, false otherwise.
     */
    fun isBluetoothEnabled(): Boolean

    /**
     * Checks if all required BLE central permissions have been granted by the app.
     * This is intended to check for scanning and connecting permissions.
     *
     * @return true if all BLE permissions are granted, false otherwise.
     */
    fun areBleCentralPermissionsGranted(): Boolean

    /**
     * Determines whether the system BLE central permission dialog should be shown for the current permission set.
     *
     * Intended for use at app entry points (e.g., Activity onCreate) PRIOR to showing any custom/rationale UI.
     *
     * Returns `true` when:
     *   - BLE central permissions are not yet granted
     *   - No rationale should be shown to the user (i.e., `shouldShowBleCentralPermissionRationale` returns false)
     *
     * @param activity The Activity from which you intend to launch the system permission dialog (used for rationale check)
     * @return true if the system permission dialog should be shown, false otherwise
     */
    fun shouldShowBleCentralPermissionDialog(activity: Activity?): Boolean

    /**
     * Checks if required BLE advertising permissions are granted
     *
     * @return true if all BLE advertising permissions are granted, false otherwise.
     */
    fun areBleAdvertisingPermissionsGranted(): Boolean
}
