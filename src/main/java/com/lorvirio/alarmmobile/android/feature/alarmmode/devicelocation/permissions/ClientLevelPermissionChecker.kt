/*
 * Checks Android runtime permissions on a Context: the location set is chosen by OS level, and the
 * notification permission is added on newer levels.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

fun Context.hasPermissions(permissions: List<String>): Boolean {
    // all returns true for an empty list, so passing no permissions counts as granted.
    return permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
}

fun Context.hasLocationPermission(): Boolean {
    val permissions = arrayListOf<String>().apply {
        add(Manifest.permission.ACCESS_COARSE_LOCATION)
        add(Manifest.permission.ACCESS_FINE_LOCATION)
        // Background location is checked only when isVersionAtLeast10 is true; otherwise only
        // coarse and fine location must be granted.
        if (BaseVersionUtils.isVersionAtLeast10()) add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }
    return hasPermissions(permissions)
}

private fun Context.hasNotificationPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.hasRequiredPermission(): Boolean =
    hasLocationPermission() && (!BaseVersionUtils.isVersionAtLeast13() || hasNotificationPermission())
