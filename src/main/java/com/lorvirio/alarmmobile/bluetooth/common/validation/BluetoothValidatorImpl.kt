package com.lorvirio.alarmmobile.bluetooth.common.validation

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionChecker
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionCheckerImpl
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.permission.hasBluetoothPermissionsGranted

/**
 * Implementation of [BluetoothValidator] for Android devices.
 *
 * Validates Bluetooth support, enabled state, and permission grants.
 * By default, operates in BLE (Bluetooth Low Energy) mode, but can be switched to classic Bluetooth mode
 * by setting [isLowEnergy] to false.
 *
 * Uses [BtStateDetector] for adapter state evaluation and [AndroidBtPermissionChecker] for runtime permissions.
 *
 * @property context The Android Context for system service and permission queries.
 * @property btStateDetector Detector for Bluetooth adapter states (injectable for flexibility).
 * @property btPermissionChecker Helper for checking permission grants (injectable).
 * @property isLowEnergy Whether to require Bluetooth Low Energy support. Default: true.
 */
internal class BluetoothValidatorImpl(
    private val context: Context,
    private val btStateDetector: BtStateDetector = AndroidBtStateDetector(),
    private val btPermissionChecker: AndroidBtPermissionChecker = AndroidBtPermissionCheckerImpl(context),
    private val isLowEnergy: Boolean = true,
) : BluetoothValidator {

    /**
     * The cast throws if the Bluetooth system service is unavailable. The adapter itself may be
     * null, which the detector's default-adapter fallback covers.
     */
    private val bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    /**
     * Helper for validating Bluetooth requirements.
     *
     * @param permissions List of BluetoothPermissions to check.
     * @param skipEnabledCheck If true, skips the Bluetooth-enabled check.
     * @return A BluetoothRequirement result.
     */
    private fun validateBluetoothRequirements(
        permissions: List<BluetoothPermissions>,
        skipEnabledCheck: Boolean
    ): BluetoothRequirement {
        // Checks run in this order and only the first failure is returned. For example, an
        // unsupported device never reports missing permissions or a disabled adapter.
        if (!deviceSupportsBluetooth()) {
            AlarmBluetoothLogger.w("Bluetooth Requirement error: DeviceNotSupported")
            return BluetoothRequirementError.DeviceNotSupported
        }
        if (!areBluetoothPermissionsGranted(permissions)) {
            AlarmBluetoothLogger.w("Bluetooth Requirement error: PermissionNotGranted for permissions - $permissions")
            // The error carries the full requested list, not only the permissions that are
            // actually missing.
            return BluetoothRequirementError.PermissionNotGranted(permissions)
        }
        // skipEnabledCheck lets permission-only flows succeed while Bluetooth is switched off.
        if (!skipEnabledCheck && !isBluetoothEnabled()) {
            AlarmBluetoothLogger.w("Bluetooth Requirement error: BluetoothNotEnabled")
            return BluetoothRequirementError.BluetoothNotEnabled
        }
        return BluetoothRequirement.RequirementsMet
    }

    /**
     * Checks if Bluetooth requirements are met.
     * @param permissions List of BluetoothPermissions to check.
     * @return A BluetoothRequirement result.
     */
    override fun validateBluetoothRequirements(permissions: List<BluetoothPermissions>): BluetoothRequirement =
        validateBluetoothRequirements(permissions, false)

    /**
     * Validates if the granted Bluetooth permissions are sufficient for the given requirements.
     * @param permissions List of BluetoothPermissions to check.
     * @return A BluetoothRequirement result.
     */
    override fun validateBluetoothPermissionGranted(permissions: List<BluetoothPermissions>): BluetoothRequirement =
        validateBluetoothRequirements(permissions, true)

    /**
     * Validates whether the device supports Bluetooth given the current directive.
     *
     * @return true if the device supports BLE (if isLowEnergy == true) or classic Bluetooth (if isLowEnergy == false).
     */
    private fun deviceSupportsBluetooth(): Boolean {
        val packageManager = context.packageManager
        // isLowEnergy selects which system feature counts as support. BLE mode does not also
        // require classic Bluetooth.
        return if (isLowEnergy) {
            packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        } else {
            packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)
        }
    }

    /**
     * Checks if Bluetooth is currently enabled on the device.
     */
    override fun isBluetoothEnabled(): Boolean {
        // Every state other than BT_AVAILABLE counts as not enabled, including BT_NOT_SUPPORTED.
        return btStateDetector.detect(bluetoothAdapter) == BluetoothState.BT_AVAILABLE
    }

    /**
     * Checks if all required BLE central permissions have been granted by the app.
     * This is intended to check for scanning and connecting permissions.
     *
     * @return true if all BLE permissions are granted, false otherwise.
     */
    override fun areBleCentralPermissionsGranted(): Boolean =
        BluetoothPermissions.bleCentralPermissions.all { permission -> permission.hasBluetoothPermissionsGranted(context) }

    /**
     * Checks if all required BLE advertising permissions have been granted by the app.
     *
     * @return true if all BLE advertising permissions are granted, false otherwise.
     */
    override fun areBleAdvertisingPermissionsGranted(): Boolean =
        BluetoothPermissions.bleAdvertisingPermissions.all { permission -> permission.hasBluetoothPermissionsGranted(context) }

    /**
     * @param activity The Activity from which you intend to launch the system permission dialog.
     * @return True if a rationale UI should be displayed to the user explaining permissions.
     */
    fun shouldShowBleCentralPermissionRationale(activity: Activity?): Boolean {
        // A null activity answers false for every permission, so no rationale is reported.
        return BluetoothPermissions.bleCentralPermissionNames.any { permission ->
            activity?.shouldShowRequestPermissionRationale(permission) ?: false
        }
    }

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
    override fun shouldShowBleCentralPermissionDialog(activity: Activity?): Boolean {
        // Android also returns no rationale before the first request and after the user chose not
        // to be asked again. Both cases therefore yield true here. With a null activity this
        // reduces to "not granted".
        return !areBleCentralPermissionsGranted() &&
                false == shouldShowBleCentralPermissionRationale(activity)
    }

    /**
     * Goes through the injected checker, unlike the BLE central and advertising checks, which
     * query the context directly.
     */
    private fun areBluetoothPermissionsGranted(permissions: List<BluetoothPermissions>): Boolean =
        btPermissionChecker.hasMultiplePermission(permissions)

}
