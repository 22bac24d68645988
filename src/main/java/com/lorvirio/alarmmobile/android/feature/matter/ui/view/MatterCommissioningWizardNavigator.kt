/*
 * Contract the wizard host offers its screens for finishing or jumping to steps, going back,
 * restarting or exiting, showing the spinner and exit dialog, and starting per-step timeout
 * timers.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep

interface MatterCommissioningWizardNavigator {
	/**
	 * delayMillis defaults to 0, so callers that omit it ask for no delay.
	 */
	fun notifyStepCompleted(step: MatterCommissioningWizardStep, delayMillis: Long = 0L): Unit?

	fun popBackStack()

	fun showExitConfirmationDialog(): Unit?

	fun restartWizard()

	fun exitWizard()

	fun seekToPanelWifiWebView()

	fun showHideLoadingSpinner(show: Boolean): Unit?

	fun startTimeoutTimerForStep(currentStep: MatterCommissioningWizardStep)

	fun seekToFirstStep(firstStep: MatterCommissioningWizardStep)

	fun seekToStep(step: MatterCommissioningWizardStep): Unit?
}
