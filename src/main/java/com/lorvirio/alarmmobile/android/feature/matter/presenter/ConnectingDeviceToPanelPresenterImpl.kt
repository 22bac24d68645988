/*
 * Drives the "connecting device to panel" loading step of the Matter commissioning wizard. On
 * every resume it sets the title and description and starts the navigator's timeout timer for this
 * step. When the auto-progress setting is on, it also tells the navigator the step is complete,
 * with a 3000L delay argument. The back button asks for exit confirmation instead of leaving the
 * wizard.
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

class ConnectingDeviceToPanelPresenterImpl(
  application: AlarmApplication,
  commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) :
  BaseInstallationPresenterV2Impl<MatterBaseLoadingView, AlarmClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
  ),
  MatterBaseLoadingPresenter {
  override fun onResume() {
    super.onResume()

    currentView?.apply {
      setTitleText(R.string.matter_connecting_device_to_panel_title)
      setDescriptionText(R.string.matter_connecting_device_to_panel_instruction)
      // This runs on every resume, not only the first one, so each return to the screen calls it
      // again.
      navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.ConnectingDeviceToPanel)
      if (Utils.isMatterCommissioningAutoProgressEnabled()) {
        // This depends only on the setting, not on any reply from the device or the panel.
        navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ConnectingDeviceToPanel, 3000L)
      }
    }
  }

  override fun onBackPressed() {
    currentView?.navigator?.showExitConfirmationDialog()
  }

  /**
   * The client type argument is the plain AlarmClient, and a progress client is created
   * here.
   */
  override fun createClient(): BaseDeviceCommissioningProgressClientImpl {
    return BaseDeviceCommissioningProgressClientImpl(mAlarmApplication, mRequestProcessor, this)
  }

  /**
   * No flows are collected for this step.
   */
  override fun initializeFlowCollectionJob() {
  }
}
