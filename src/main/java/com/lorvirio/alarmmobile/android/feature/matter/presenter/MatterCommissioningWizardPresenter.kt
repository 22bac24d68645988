/*
 * Contract for the presenter that runs the commissioning wizard as a whole. It saves and restores
 * its state through Bundles and tracks the current step. It is told when a step completes or when
 * a step's timeout timer should start, and it handles finish, cancel, exit confirmation, new
 * sessions, restarts and unexpected errors.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClient
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface MatterCommissioningWizardPresenter : AlarmPresenter<MatterCommissioningWizardView, MatterCommissioningWizardClient> {
    fun restoreInstanceState(savedInstanceState: Bundle)
    fun updateCurrentStep(step: MatterCommissioningWizardStep)
    fun saveInstanceState(outState: Bundle)
    fun onFinish()
    fun onCancelButtonClicked()
    fun onExitConfirmed()
    fun onNewSession()
    fun restartWizard()
    fun onStepCompleted(step: MatterCommissioningWizardStep)
    fun onStartTimeoutTimerForStep(step: MatterCommissioningWizardStep)
    fun handleUnexpectedError()
}
