/*
 * Reduces the device location setting and the fine-location grant to one LocationState, using the
 * system LocationManager and a permission checker.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.LocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState

/**
 * The default checker is built from the same Context; passing a different
 * AndroidLocationPermissionChecker changes only the permission step.
 */
internal class AndroidLocationStateDetector constructor(
    context: Context,
    private val permissionChecker: AndroidLocationPermissionChecker = AndroidLocationPermissionCheckerImpl(context)
) : LocationStateDetector {

    private val locationManager: LocationManager

    init {
        locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun detect(): LocationState {
        // If location is disabled, return LOCATION_NOT_ENABLED.
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            // The permission is not consulted here, so a device with location off reports
            // LOCATION_NOT_ENABLED even when the grant exists.
            return LocationState.LOCATION_NOT_ENABLED
        }

        // If we don't have the required location permission then return LOCATION_PERMISSION_DENIED. If we know we have
        // permission, return LOCATION_PERMISSION_GRANTED
        return if (!permissionChecker.hasPermission()) {
            LocationState.LOCATION_PERMISSION_DENIED
        } else {
            LocationState.LOCATION_PERMISSION_GRANTED
        }
    }
}
