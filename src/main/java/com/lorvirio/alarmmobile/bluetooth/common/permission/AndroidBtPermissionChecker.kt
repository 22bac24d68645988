/*
 * Abstraction for asking whether one or several Bluetooth permission groups are held.
 */
package com.lorvirio.alarmmobile.bluetooth.common.permission

interface AndroidBtPermissionChecker {
    fun hasPermission(permission: BluetoothPermissions): Boolean
    fun hasMultiplePermission(permissions: List<BluetoothPermissions>): Boolean
}
