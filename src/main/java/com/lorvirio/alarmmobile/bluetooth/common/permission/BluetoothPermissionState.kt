/*
 * Two-valued result a BtPermissionStateDetector returns for a permission group.
 */
package com.lorvirio.alarmmobile.bluetooth.common.permission

enum class BluetoothPermissionState {
    BT_PERMISSION_DENIED,
    BT_PERMISSION_GRANTED
}
