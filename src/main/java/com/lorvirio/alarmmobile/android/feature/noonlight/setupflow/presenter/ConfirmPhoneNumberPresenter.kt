package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ConfirmPhoneNumberView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * A presenter for the Confirm Phone Number Screen.
 */
interface ConfirmPhoneNumberPresenter : AlarmPresenter<ConfirmPhoneNumberView, NoonlightClient> {

    /**
     * Called when the user confirms that the phone number is correct.
     */
    fun correctPhoneNumberButtonClicked()

    /**
     * Called when the user indicates that the phone number is incorrect.
     */
    fun incorrectPhoneNumberButtonClicked()
}
