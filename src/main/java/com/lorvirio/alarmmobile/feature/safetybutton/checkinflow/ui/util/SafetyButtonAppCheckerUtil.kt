/*
 * Decides whether the app can use location. Full access needs two things: the user must have
 * granted location permission, and the device location mode must not be off.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util

import android.content.Context
import android.provider.Settings
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.LocationPermissionChecker

class SafetyButtonAppCheckerUtil {
  /**
   * Short-circuits, so the location mode is only read after permission is confirmed.
   */
  fun hasLocationAccess(context: Context): Boolean =
    hasLocationPermission(context) && isLocationServicesTurnedOn(context)

  fun hasLocationPermission(context: Context) =
    LocationPermissionChecker.userHasGrantedLocationPermission(context)

  // A mode of 0 means location services are turned off
  fun isLocationServicesTurnedOn(context: Context) =
    AndroidServiceManager(context).locationServicesMode != Settings.Secure.LOCATION_MODE_OFF
}
