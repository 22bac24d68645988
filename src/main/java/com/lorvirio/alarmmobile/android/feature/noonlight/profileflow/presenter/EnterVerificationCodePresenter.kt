/*
 * Declares what the verification code screen reports to its presenter: a request for a new code, a
 * tap on verify and each change of the entered code.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EnterVerificationCodeView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface EnterVerificationCodePresenter : AlarmPresenter<EnterVerificationCodeView, NoonlightClient> {
    
    fun onRequestNewCodeButtonClicked()
    
    fun onVerifyButtonClicked()
    
    fun onOtpFieldChanged(passCode: String)
}
