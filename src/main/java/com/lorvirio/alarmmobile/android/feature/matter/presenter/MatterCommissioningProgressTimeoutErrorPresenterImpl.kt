/*
 * Drives the error screen shown when a commissioning step's timer runs out. On start it fills the
 * view with a title chosen from the expired step, a fixed timeout message, and cancel and restart
 * buttons, each built with the view. A back press asks the navigator for an exit confirmation
 * instead of leaving directly. It uses AlarmNoClient, so it sends no requests of its own, and it
 * turns the progress bar off.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.RestartErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class MatterCommissioningProgressTimeoutErrorPresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
    private val errorStep: MatterCommissioningWizardStep
) : BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
    application = application,
    currentlySelectedDevice = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    dependencyProvider = commissioningSessionDependencyProvider
), BaseDeviceCommissioningErrorPresenter {

    override fun onStart() {
        super.onStart()

        currentView?.apply {
            setTitle(getTitleStringResId())
            setErrorMessage(R.string.matter_progress_timeout_error_message)
            // Inside apply, this is the view, so both button models get the view to act on; they
            // are listed cancel first, then restart.
            setErrorButtons(
                listOf(
                    CancelErrorButtonModel(this),
                    RestartErrorButtonModel(this)
                )
            )
        }
    }

    override fun onBackPressed() {
        currentView?.navigator?.showExitConfirmationDialog()
    }

    override fun initializeFlowCollectionJob() {
        // no collection job needed
    }

    override fun shouldShowProgressBar(): Boolean = false

    private fun getTitleStringResId(): Int {
        // Only the three timer-expired steps get their own titles. Any other step passed in,
        // including a step that is not a timeout, gets the generic timeout title.
        return when (errorStep) {
            MatterCommissioningWizardStep.ValidatingDeviceTimerExpired -> R.string.matter_validating_device_timeout_error_title
            MatterCommissioningWizardStep.ConfiguringDeviceSettingsTimerExpired -> R.string.matter_configuring_device_settings_timeout_error_title
            MatterCommissioningWizardStep.ConnectingDeviceToPanelTimerExpired -> R.string.matter_connecting_device_to_panel_timeout_error_title
            else -> R.string.matter_generic_progress_timeout_error_title
        }
    }
}
