/*
 * Lists the callbacks of the location permission request flow. They cover the permission and
 * wrong-permission dialog buttons, the resume check with the current grants, and the steps that
 * follow once location is granted or battery optimization is handled.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

interface LocationRequestPresenter {
    fun locationPermissionDialogAllowClicked()
    fun locationPermissionDialogDenyClicked()

    fun wrongPermissionsDialogConfirmClicked()
    fun wrongPermissionsDialogGoToSettingsClicked()
    fun wrongPermissionsDialogGoToLocationSettingsClicked()
    fun wrongPermissionsDialogCancelClicked()
    /**
     * LocationRequestPresenterHelper.onResumeCalled takes these same four flags plus a view, so an
     * implementation can pass them straight through.
     */
    fun onResumeCalled(
        userHasGrantedLocationPermission: Boolean,
        userHasGrantedPreciseLocationPermission: Boolean,
        userHasGrantedActivityPermission: Boolean,
        shouldShowPermissionDialog: Boolean
    )

    fun locationPermissionGranted()
    fun enableGeoServicesDialogConfirmClicked(setBatteryOpt: Boolean)
    fun enableGeoServicesDialogCancelClicked()
    fun continueFlowWithBatteryOptimizationSet()
    fun preciseLocationPermissionDialogUnderstood()
    fun backgroundLocationPermissionMissing()
}
