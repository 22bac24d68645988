/*
 * Shows the error step for when the panel fails to connect during the Matter readiness check. On
 * start it gives the view a red Wi-Fi-off icon, a title, troubleshooting text and a set of
 * buttons. Which buttons appear depends on whether mMsaManager reports enough permissions for the
 * panel Wi-Fi checker. Back presses and button callbacks all go through the view's navigator, and
 * each one does nothing if currentView or its navigator is null.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ActionErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DefaultErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.RestartErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.permission.PanelWifiPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

internal class MatterPanelConnectionFailedErrorPresenterImpl(
  application: AlarmApplication,
  commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
  private val panelWifiPermissionsChecker: PanelWifiPermissionsChecker = PanelWifiPermissionsChecker()
) :
  BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
  ),
  BaseDeviceCommissioningErrorPresenter {
  override fun onStart() {
    super.onStart()
    currentView?.apply {
      setErrorIcon(R.drawable.icn_wifi_off, com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red)
      setTitle(R.string.matter_check_matter_readiness_panel_connection_failed_error)
      setErrorMessage(R.string.matter_check_matter_readiness_panel_connection_failed_error_troubleshooting_instructions)
      // The button list is built once, during onStart, so the permission check runs only then. If
      // permissions change while the screen is open, the list is not rebuilt.
      setErrorButtons(getErrorButtons())
    }
  }

  override fun onBackPressed() {
    currentView?.navigator?.showExitConfirmationDialog()
  }

  /**
   * If permissions are sufficient, there are three buttons: Cancel, Restart (which calls the
   * navigator's restartWizard) and Troubleshoot (which opens the panel Wi-Fi web view). Otherwise
   * there are only Cancel and the shared RestartErrorButtonModel. Each model takes currentView as
   * it is at build time, which may be null.
   */
  private fun getErrorButtons(): List<DeviceCommissioningErrorButtonModel> =
    if (mMsaManager.hasSufficientPermissions(panelWifiPermissionsChecker)) {
      listOf(
        CancelErrorButtonModel(currentView),
        DefaultErrorButtonModel(R.string.restart) { onRestartButtonClicked() },
        ActionErrorButtonModel(R.string.troubleshoot) { onTroubleshootButtonClicked() }
      )
    } else {
      listOf(
        CancelErrorButtonModel(currentView),
        RestartErrorButtonModel(currentView)
      )
    }

  private fun onRestartButtonClicked() {
    currentView?.navigator?.restartWizard()
  }

  private fun onTroubleshootButtonClicked() {
    currentView?.navigator?.seekToPanelWifiWebView()
  }

  /**
   * This override has no body, so this screen starts no flow collection of its own.
   */
  override fun initializeFlowCollectionJob() {
  }

  override fun shouldShowProgressBar(): Boolean {
    return false
  }
}
