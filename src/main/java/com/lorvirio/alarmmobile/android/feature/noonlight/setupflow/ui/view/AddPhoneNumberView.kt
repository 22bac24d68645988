package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterPhoneNumberActions
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddPhoneNumberPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for AddPhoneNumberFragment
 */
interface AddPhoneNumberView : AlarmView<AddPhoneNumberPresenter>, EnterPhoneNumberActions {

    /**
     * Navigate to the Verify Phone Number screen
     */
    fun goToVerifyPhoneNumberFragment(formattedPhoneNumber: String)

    /**
     * Enable/disable action button
     */
    fun toggleActionButton(enable: Boolean)

    /**
     * Hide the available keyboard
     */
    fun hideKeyboard()

    /**
     * Show a loading bar overlaid on top of the
     * view being presented by the current fragment
     */
    fun toggleLoadingBar(showLoadingBar: Boolean)

    /**
     * Navigate to the Confirm Phone Number screen
     */
    fun goToConfirmPhoneNumberFragment(formattedPhoneNumber: String)
}
