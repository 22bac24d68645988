/*
 * Contract for reporting whether a permission group is granted or denied.
 */
package com.lorvirio.alarmmobile.bluetooth.common.permission

interface BtPermissionStateDetector {

    fun detect(permissions: BluetoothPermissions): BluetoothPermissionState
}
