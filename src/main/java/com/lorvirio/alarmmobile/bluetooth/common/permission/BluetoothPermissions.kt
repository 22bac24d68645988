/*
 * Groups Android Bluetooth runtime permissions by role (scan, connect, advertise). Each group
 * resolves its manifest names once against the running API level: Android 12 (API S) and later use
 * a single BLUETOOTH_* permission, and earlier versions use BLUETOOTH and BLUETOOTH_ADMIN. The
 * companion bundles the groups for the BLE central and advertising roles.
 */
package com.lorvirio.alarmmobile.bluetooth.common.permission

import android.Manifest
import android.os.Build

sealed class BluetoothPermissions {
    object ScanPermissions : BluetoothPermissions() {
        /**
         * Before Android 12, BLE scanning also needs location permission, so the legacy scan group
         * adds both coarse and fine location.
         */
        override val permissionNames: Array<String> = if (IS_ANDROID_12_OR_LATER) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN)
        } else {
            PRE_ANDROID_12_BASE_PERMISSIONS + LOCATION_PERMISSIONS
        }
    }

    abstract val permissionNames: Array<String>

    object ConnectPermissions : BluetoothPermissions() {
        override val permissionNames: Array<String> = if (IS_ANDROID_12_OR_LATER) {
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            PRE_ANDROID_12_BASE_PERMISSIONS
        }
    }

    object AdvertisePermissions : BluetoothPermissions() {
        override val permissionNames: Array<String> = if (IS_ANDROID_12_OR_LATER) {
            arrayOf(Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            PRE_ANDROID_12_BASE_PERMISSIONS
        }
    }

    companion object {
        /**
         * Evaluated once, when the companion initializes; every group object reads it in its own
         * initializer.
         */
        private val IS_ANDROID_12_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

        private val PRE_ANDROID_12_BASE_PERMISSIONS = arrayOf(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN
        )
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        val bleCentralPermissions: List<BluetoothPermissions>
            get() = listOf(ScanPermissions, ConnectPermissions)

        val bleAdvertisingPermissions: List<BluetoothPermissions>
            get() = listOf(AdvertisePermissions, ConnectPermissions).distinct()

        val bleCentralPermissionNames: Array<String>
            get() {
                // Example: on API 30 this yields BLUETOOTH, BLUETOOTH_ADMIN,
                // ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION, because distinct drops
                // ConnectPermissions' repeat of the base pair; on API 31 and later it yields
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
                val allPermissions = bleCentralPermissions
                    .flatMap { it.permissionNames.toList() }
                    .distinct()
                return allPermissions.toTypedArray()
            }
    }
}
