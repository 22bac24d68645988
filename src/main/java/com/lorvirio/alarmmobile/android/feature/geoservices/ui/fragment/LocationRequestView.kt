/*
 * Declares what a location screen must offer: permission, rationale and enable-services dialogs, a
 * battery-optimization request and check, and shortcuts to the system settings pages.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature

interface LocationRequestView {
    fun showWrongPermissionsDialog()
    fun showWrongPermissionsOpenSettingsDialog()
    fun showLocationPermissionRequestDialog()
    fun showPreciseLocationRationaleDialog()
    fun showEnableGeoServicesDialog(geoServicesFeatures: List<GeoServicesFeature>)
    fun requestIgnoreBatteryOptimization()
    fun goToAndroidSettings()
    fun goToLocationPermissionSettings()
    fun isBatteryOptimizationOn(): Boolean
}
