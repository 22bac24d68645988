/*
 * Contract for the screen that collects a device's onboarding payload, either through a QR code
 * scanner or through a manual pairing code section that can be expanded, toggled and marked with
 * an error.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.matter.presenter.CollectOnboardingPayloadPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CollectOnboardingPayloadView :
	AlarmView<CollectOnboardingPayloadPresenter>,
	MatterCommissioningWizardNavigatorWrapper {
	fun launchInvalidQrCodeDialog()

	/**
	 * True shows the pairing code error and false hides it.
	 */
	fun showHideManualPairingCodeError(show: Boolean)

	fun expandManualPairingCodeSection()

	fun toggleExpansionOfManualPairingCodeSection()

	fun launchQrCodeScanner()

	fun setNextButtonClickableState(clickable: Boolean)

	fun hideKeyboard()
}
