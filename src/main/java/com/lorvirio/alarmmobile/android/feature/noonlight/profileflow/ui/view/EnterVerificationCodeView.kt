/*
 * Screen contract for entering a verification code, joining AlarmView bound to
 * EnterVerificationCodePresenter with the shared EnterVerificationCodeActions, plus setting the
 * code text, toggling loading, and going to Noonlight settings.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterVerificationCodeActions
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EnterVerificationCodePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Enter a verification code after requesting it after updating phone number
 */
interface EnterVerificationCodeView : AlarmView<EnterVerificationCodePresenter>, EnterVerificationCodeActions {

	fun updateVerificationCode(verCode: String)
	fun goToNoonlightSettingsScreen()
	fun toggleLoadingBar(loading: Boolean)
}
