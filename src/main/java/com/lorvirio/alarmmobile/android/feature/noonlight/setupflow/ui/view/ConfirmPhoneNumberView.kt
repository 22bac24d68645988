package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ConfirmPhoneNumberPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for ConfirmPhoneNumberFragment
 */
interface ConfirmPhoneNumberView : AlarmView<ConfirmPhoneNumberPresenter> {

    /**
     * Navigate to the Add Name screen
     */
    fun goToAddNameScreen()

    /**
     * Navigate to the Dashboard screen
     */
    fun goToDashboard()

    /**
     * Exit the current screen
     */
    fun exitScreen()

    /**
     * Navigate to share your location
     */
    fun goToShareYourLocationFragment()

    /**
     * Navigate to the Noonlight Settings screen
     */
    fun goToNoonlightSettingsScreen()
}
