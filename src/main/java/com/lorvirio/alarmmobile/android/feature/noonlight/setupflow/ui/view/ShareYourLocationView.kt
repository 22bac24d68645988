package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.LocationSharingErrorMessageModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ShareYourLocationPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for ShareYourLocationFragment
 */
interface ShareYourLocationView : AlarmView<ShareYourLocationPresenter> {

    /**
     * Show loading indicator
     */
    fun toggleLoadingBar(showLoadingBar: Boolean)

    /**
     * Request location permissions
     */
    fun requestLocationPermissions()

    /**
     * Prompt user to go to settings to change app permissions
     */
    fun showGoToSettingsButton()

    /**
     * Explain to user why location permissions are needed
     */
    fun showUpdateLocationPermissionView()

    /**
     * Check the device's location settings
     */
    fun checkLocationSettings()

    /**
     * Receive the last location known by the current Android device
     */
    fun requestLastLocation()

    /**
     * Navigate to the settings screen
     */
    fun goToSettingsScreen()

    /**
     * Navigate to Let's Practice Screen
     */
    fun goToLetsPracticeFragment()

    /**
     * Navigate to the Dashboard screen
     */
    fun goToDashboard()

    /**
     * Shows a dialog indicating an error has occurred.
     * The message displayed to the user varies depending on error type.
     */
    fun showLocationPermissionsErrorDialog(
        errorType: Int,
        errorMessageModel: LocationSharingErrorMessageModel
    )

    /**
     * Show or hide the share your location view
     */
    fun showShareYourLocationView(show: Boolean)

    /**
     * Show the Next button
     */
    fun showNextButton()

    /**
     * Returns to the previous screen.
     */
    fun goToPreviousScreen()
}
