/*
 * Checks at runtime whether the app holds the location permissions. Fine and background location
 * are checked separately. A combined check requires both of them. Below Android 10, background
 * location has no separate permission, so that check counts as granted there.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

object LocationPermissionChecker {
    fun userHasGrantedFineLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun userHasGrantedBackgroundLocationPermission(context: Context): Boolean =
        BaseVersionUtils.isVersionAtLeast10().not() ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun userHasGrantedLocationPermission(context: Context): Boolean =
        userHasGrantedFineLocationPermission(context) && userHasGrantedBackgroundLocationPermission(context)
}
