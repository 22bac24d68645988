package com.lorvirio.alarmmobile.bluetooth.common.validation

import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions

/**
 * A Bluetooth requirement that is not met.
 */
sealed class BluetoothRequirementError : BluetoothRequirement() {
    object DeviceNotSupported : BluetoothRequirementError()

    object BluetoothNotEnabled : BluetoothRequirementError()

    /**
     * [requiredPermissions] are the permissions the operation asked for.
     */
    data class PermissionNotGranted(val requiredPermissions: List<BluetoothPermissions>) : BluetoothRequirementError()
}
