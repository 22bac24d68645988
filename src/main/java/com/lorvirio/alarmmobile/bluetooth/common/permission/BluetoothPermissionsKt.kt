/*
 * Checks permission groups against Context.checkSelfPermission; a group or a list passes only when
 * every permission name in it is granted.
 */
@file:JvmName("BluetoothPermissionsKt")

package com.lorvirio.alarmmobile.bluetooth.common.permission

import android.content.Context
import android.content.pm.PackageManager

private fun Context.hasPermissionGranted(permissionName: String): Boolean =
    checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED

fun BluetoothPermissions.toList(): List<BluetoothPermissions> = listOf(this)

fun BluetoothPermissions.hasBluetoothPermissionsGranted(context: Context): Boolean =
    this.permissionNames.all { context.hasPermissionGranted(it) }

/**
 * Names are deduplicated first, so shared legacy permissions are checked once; an empty list
 * returns true.
 */
fun List<BluetoothPermissions>.hasBluetoothPermissionsGranted(context: Context): Boolean =
    this.flatMap { it.permissionNames.asList() }.toSet()
        .all { context.hasPermissionGranted(it) }
