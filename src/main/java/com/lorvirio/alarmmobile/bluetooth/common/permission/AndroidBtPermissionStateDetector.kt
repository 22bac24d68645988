/*
 * Turns a yes/no answer from an AndroidBtPermissionChecker into BT_PERMISSION_GRANTED or
 * BT_PERMISSION_DENIED for a given permission group.
 */
package com.lorvirio.alarmmobile.bluetooth.common.permission

import android.content.Context
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissionState.BT_PERMISSION_DENIED
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissionState.BT_PERMISSION_GRANTED

internal class AndroidBtPermissionStateDetector(
    context: Context,
    private val permissionChecker: AndroidBtPermissionChecker = AndroidBtPermissionCheckerImpl(context),
) : BtPermissionStateDetector {
    override fun detect(permissions: BluetoothPermissions): BluetoothPermissionState {
        return if (!permissionChecker.hasPermission(permissions)) {
            BT_PERMISSION_DENIED
        } else BT_PERMISSION_GRANTED
    }
}
