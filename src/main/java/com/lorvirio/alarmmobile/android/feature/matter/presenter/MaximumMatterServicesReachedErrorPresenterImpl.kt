/*
 * Shows the error step for when the maximum number of Matter services has been reached. It offers
 * the same Cancel and Restart pair as the other error presenters here, but it builds that list in
 * a helper. Unlike them, it also overrides createClient to return a new AlarmNoClientImpl. Back
 * presses open the exit confirmation dialog through the navigator.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.RestartErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl

internal class MaximumMatterServicesReachedErrorPresenterImpl(
  application: AlarmApplication,
  commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
): BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
  application,
  commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
  commissioningSessionDependencyProvider
), BaseDeviceCommissioningErrorPresenter {

  /**
   * Each call builds a new client instance. Nothing is cached here.
   */
  override fun createClient(): AlarmNoClient {
    return AlarmNoClientImpl()
  }

  override fun onStart() {
    super.onStart()
      currentView?.apply {
      setTitle(R.string.matter_maximum_services_reached_error_title)
      setErrorMessage(R.string.matter_maximum_services_reached_error_message)
      setErrorButtons(getErrorButtons())
    }
  }

  override fun onBackPressed() {
    currentView?.navigator?.showExitConfirmationDialog()
  }

  /**
   * currentView is read when this is called. Because onStart calls it, both models are tied to the
   * view attached at that moment, which may be null.
   */
  private fun getErrorButtons(): List<DeviceCommissioningErrorButtonModel> = listOf(
    CancelErrorButtonModel(currentView),
    RestartErrorButtonModel(currentView),
  )

  override fun initializeFlowCollectionJob() {
  }

  /**
   * Answers false, the same as the other error presenters except the pairing-failed one.
   */
  override fun shouldShowProgressBar(): Boolean {
    return false
  }
}
