/*
 * Holds the state of the location permission request flow for a LocationRequestPresenter. Dialog
 * clicks only set one-shot flags. The next onResumeCalled records the current grants, reads and
 * clears those flags, and decides whether to continue, show a dialog, or cancel through the
 * presenter. Because of this, the order of calls matters: a click must come before the resume that
 * follows it, and each flag acts on only one resume.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class LocationRequestPresenterHelper(private val presenter: LocationRequestPresenter) {

    /**
     * Each of these three flags is set by a user action and cleared the first time onResumeCalled
     * sees it.
     */
    private var userDeniedPermission = false
    private var userAllowedPermission = false
    private var launchedAndroidSettings = false
    /**
     * Readable from outside but updated only in onResumeCalled, so the value is from the last
     * resume.
     */
    var hasLocationPermission = false
        private set
    var hasActivityPermission = false
        private set
    private var hasPreciseLocationPermission = false

    fun onResumeCalled(
        view: LocationRequestView,
        userHasGrantedLocationPermission: Boolean,
        userHasGrantedPreciseLocationPermission: Boolean,
        userHasGrantedActivityPermission: Boolean,
        shouldShowPermissionRationale: Boolean
    ) {
        hasLocationPermission = userHasGrantedLocationPermission
        hasPreciseLocationPermission = userHasGrantedPreciseLocationPermission
        hasActivityPermission = userHasGrantedActivityPermission
        // Coming back from Android settings retries the enable flow if a rationale can still be
        // shown, and cancels otherwise.
        if (launchedAndroidSettings) {
            launchedAndroidSettings = false
            if (shouldShowPermissionRationale) {
                presenter.enableGeoServicesDialogConfirmClicked(setBatteryOpt = false)
            } else {
                presenter.wrongPermissionsDialogCancelClicked()
            }
        }
        // If both allow and deny were clicked before a resume, allow wins and the deny flag stays
        // set until a later resume.
        if (userAllowedPermission) {
            userAllowedPermission = false
            if (hasLocationPermission) {
                // With location granted, battery optimization must be turned off before the flow
                // continues.
                if (view.isBatteryOptimizationOn()) {
                    view.requestIgnoreBatteryOptimization()
                } else {
                    presenter.locationPermissionGranted()
                }
            } else {
                presenter.wrongPermissionsDialogCancelClicked()
            }
        } else if (userDeniedPermission) {
            userDeniedPermission = false
            if (shouldShowPermissionRationale) {
                view.showWrongPermissionsDialog()
            } else {
                presenter.wrongPermissionsDialogCancelClicked()
            }
        }
    }

    fun continueWithTheFlow() {
        presenter.locationPermissionGranted()
    }

    fun locationPermissionDialogAllowClicked() {
        userAllowedPermission = true
    }

    fun locationPermissionDialogDenyClicked() {
        userDeniedPermission = true
    }

    fun wrongPermissionsDialogConfirmClicked() {
        presenter.enableGeoServicesDialogConfirmClicked(setBatteryOpt = false)
    }

    fun wrongPermissionsDialogGoToSettingsClicked(view: LocationRequestView) {
        launchedAndroidSettings = true
        view.goToAndroidSettings()
    }

    fun wrongPermissionsDialogGoToLocationSettingsClicked(view: LocationRequestView) {
        view.goToLocationPermissionSettings()
    }

    fun showBackgroundLocationPermissionDialog(view: LocationRequestView) {
        view.showWrongPermissionsDialog()
    }

    fun showLocationPermissionRequestDialog(view: LocationRequestView) {
        view.showLocationPermissionRequestDialog()
    }
    /**
     * permanentDenial skips every other check and only offers the settings dialog.
     */
    fun enableGeoServicesDialogConfirmClicked(view: LocationRequestView, permanentDenial: Boolean) {
        // Force another dialog that will direct the user to App Settings to enable location
        // permissions manually
        if (permanentDenial) {
            view.showWrongPermissionsOpenSettingsDialog()
            return
        }
        // If activity recognition is needed and the user already granted it move on
        if (hasLocationPermission && (!BaseVersionUtils.isVersionAtLeast10() || hasActivityPermission)) {
            if (view.isBatteryOptimizationOn()) {
                view.requestIgnoreBatteryOptimization()
            } else {
                presenter.locationPermissionGranted()
            }
        } else if (BaseVersionUtils.isVersionAtLeast12() && !hasPreciseLocationPermission) {
            view.showPreciseLocationRationaleDialog()
        } else {
            view.showLocationPermissionRequestDialog()
        }
    }
}
