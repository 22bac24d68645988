package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterPhoneNumberActions
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EditPhoneNumberPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Edit phone number view, extends for use of [goToConfirmPhoneNumberFragment]
 */
interface EditPhoneNumberView : AlarmView<EditPhoneNumberPresenter>, EnterPhoneNumberActions {

	/**
	 * Carries the entered number to the confirmation step, which comes before the
	 * verification-code screen below.
	 */
	fun goToConfirmPhoneNumberFragment(phoneNumber: String)

	/**
	 * Navigate to the [com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.EnterVerificationCodeFragment]
	 *
	 * @param phoneNumber the phone number for which verification was requested
	 */
	fun goToEnterVerificationCodeScreen(phoneNumber: String)

	/**
	 * Passing true shows the loading bar and false hides it.
	 */
	fun toggleLoadingBar(loading: Boolean)
}
