/*
 * Answers whether the app holds ACCESS_FINE_LOCATION by asking ContextCompat for the grant state
 * under the given Context.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class AndroidLocationPermissionCheckerImpl(
    private val context: Context
) : AndroidLocationPermissionChecker {
    override fun hasPermission(): Boolean {
        // Holding only coarse location yields false.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
