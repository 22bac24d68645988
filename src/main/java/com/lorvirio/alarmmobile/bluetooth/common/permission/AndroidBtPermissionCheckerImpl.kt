package com.lorvirio.alarmmobile.bluetooth.common.permission

import android.content.Context

/**
 * Checks the Bluetooth permission groups against the app's granted runtime permissions.
 */
class AndroidBtPermissionCheckerImpl(private val context: Context) : AndroidBtPermissionChecker {
    override fun hasPermission(permission: BluetoothPermissions): Boolean =
        permission.hasBluetoothPermissionsGranted(context)

    override fun hasMultiplePermission(permissions: List<BluetoothPermissions>): Boolean =
        permissions.hasBluetoothPermissionsGranted(context)
}
