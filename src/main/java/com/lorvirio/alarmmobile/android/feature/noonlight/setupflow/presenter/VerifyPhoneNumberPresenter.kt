/*
 * Declares the phone-verification presenter: the view reports each OTP edit, verify clicks and
 * new-code requests, the last carrying a phone number.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.VerifyPhoneNumberView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VerifyPhoneNumberPresenter : AlarmPresenter<VerifyPhoneNumberView, NoonlightClient> {

    fun onOtpFieldChanged(otp: String)
    fun onVerifyButtonClicked()
    fun onRequestNewCodeButtonClicked(phoneNumber: String)
}
