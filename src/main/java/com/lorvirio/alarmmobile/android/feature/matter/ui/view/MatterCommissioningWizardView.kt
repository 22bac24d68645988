/*
 * Contract for the wizard host itself, which is also the navigator and additionally controls the
 * toolbar's cancel button and title and starts a timeout timer.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.matter.presenter.MatterCommissioningWizardPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface MatterCommissioningWizardView : AlarmView<MatterCommissioningWizardPresenter>, MatterCommissioningWizardNavigator {
	fun showHideCancelButton(show: Boolean)

	fun showHideToolbarTitle(show: Boolean)

	fun setToolbarTitleText(textId: Int)

	/**
	 * Takes the timeout value and a callback to run for exiting.
	 */
	fun startTimeoutTimer(timeoutMs: Long, exit: () -> Unit)
}
