package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

/**
 * Interface for checking Location Permission state.
 */
internal interface AndroidLocationPermissionChecker {
    /**
     * Returns whether location permission is granted at the moment of the call.
     */
    fun hasPermission(): Boolean
}
