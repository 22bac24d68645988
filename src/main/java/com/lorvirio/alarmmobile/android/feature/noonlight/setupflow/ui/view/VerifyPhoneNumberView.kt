package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterVerificationCodeActions
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.VerifyPhoneNumberPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for VerifyPhoneNumberFragment
 */
interface VerifyPhoneNumberView : AlarmView<VerifyPhoneNumberPresenter>,
    EnterVerificationCodeActions {

    /**
     * Show loading indicator.
     */
    fun toggleLoadingBar(showLoadingBar: Boolean)

    /**
     * Navigate to the Add Name screen
     */
    fun goToAddNameFragment()

    /**
     * Update displayed verification code
     */
    fun updateVerificationCode(code: String)

    /**
     * Navigate to the Dashboard screen
     */
    fun goToDashboard()

    /**
     * Navigate to the share your location screen
     */
    fun goToShareYourLocationFragment()
}
