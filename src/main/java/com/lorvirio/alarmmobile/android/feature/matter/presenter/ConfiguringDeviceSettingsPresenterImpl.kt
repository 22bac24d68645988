/*
 * Drives the loading screen shown while device settings are configured. On each resume it sets the
 * title and description and starts the navigator's timeout timer for the ConfiguringDeviceSettings
 * step. When the auto-progress utility flag is on, it also asks the navigator to complete the step
 * after a delay. Apart from that case, this presenter never completes the step itself. A back
 * press asks for exit confirmation instead of leaving.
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

class ConfiguringDeviceSettingsPresenterImpl(
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : BaseInstallationPresenterV2Impl<MatterBaseLoadingView, AlarmClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
), MatterBaseLoadingPresenter {

    override fun shouldShowProgressBar(): Boolean {
        // Explicitly uses the MatterBaseLoadingPresenter implementation of shouldShowProgressBar.
        return super<MatterBaseLoadingPresenter>.shouldShowProgressBar()
    }

    override fun onResume() {
        super.onResume()
        currentView?.apply {
            setTitleText(R.string.matter_configuring_device_settings_title)
            setDescriptionText(R.string.matter_configuring_device_settings_instruction)
            // This runs on every resume, so the timer is started again each time the screen comes
            // back.
            navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.ConfiguringDeviceSettings)

            if (Utils.isMatterCommissioningAutoProgressEnabled()) {
                // With the flag on, completion is requested with a 3000L delay argument, again on
                // each resume.
                navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ConfiguringDeviceSettings, 3000L)
            }
        }
    }

    override fun onBackPressed() {
        currentView?.navigator?.showExitConfirmationDialog()
    }

    override fun initializeFlowCollectionJob() =
        Unit

    override fun createClient(): BaseDeviceCommissioningProgressClientImpl {
        // The client receives this presenter along with the shared application and request
        // processor.
        return BaseDeviceCommissioningProgressClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

}
