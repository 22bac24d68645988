/*
 * Presenter for the scanning-for-device step of Matter commissioning, shown on the shared loading
 * screen. On each resume it sets that screen's title and instruction, starts the step's timeout
 * through the view's navigator, and, when auto-progress is on, reports the step as completed from
 * the presenter itself. It extends the shared installation presenter with the device from the
 * commissioning session repository and uses the common commissioning progress client. The back
 * button asks the navigator for the exit confirmation dialog.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.BaseDeviceCommissioningProgressClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
* Implementation of [MatterBaseLoadingPresenter] for the scanning-for-device step of matter device commissioning.
*/
class ScanningForDevicePresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : BaseInstallationPresenterV2Impl<MatterBaseLoadingView, AlarmClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
),
MatterBaseLoadingPresenter {

    override fun onResume() {
        super.onResume()
        // With no attached view, nothing is set and no timer starts. A view without a navigator
        // still gets its texts but skips the navigator calls.
        currentView?.let {
            it.setTitleText(R.string.matter_scanning_for_device_title)
            it.setDescriptionText(R.string.matter_scanning_for_device_instruction)
            // Runs on every resume, so each return to this screen starts the step's timeout again.
            it.navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.ScanningForDevice)

            // When the flag is on, the navigator gets the step together with 3000L, so the flow
            // moves on without any other input.
            if (Utils.isMatterCommissioningAutoProgressEnabled()) {
                it.navigator?.notifyStepCompleted(
                    MatterCommissioningWizardStep.ScanningForDevice,
                    3000L
                )
            }
        }
    }

    /**
     * Back never leaves the step directly and does nothing if the view or navigator is missing.
     */
    override fun onBackPressed() {
        currentView?.navigator?.showExitConfirmationDialog()
    }

    /**
     * The qualified super call picks the MatterBaseLoadingPresenter version over the base class
     * one.
     */
    override fun shouldShowProgressBar(): Boolean =
        super<MatterBaseLoadingPresenter>.shouldShowProgressBar()

    override fun createClient(): BaseDeviceCommissioningProgressClientImpl {
        // The client gets the application and request processor inherited from the base presenter,
        // plus this presenter.
        return BaseDeviceCommissioningProgressClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * This step starts no flow collection job.
     */
    override fun initializeFlowCollectionJob() {
        /** No-op */
    }
}
