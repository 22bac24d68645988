/*
 * Shows the fallback error step for an unknown failure during Matter commissioning. onStart writes
 * the title and message and offers Cancel and Restart buttons, both built around the current view.
 * Back presses open the exit confirmation dialog through the navigator.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.RestartErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class MatterUnknownErrorPresenterImpl(
  application: AlarmApplication,
  commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) :
  BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
  ),
  BaseDeviceCommissioningErrorPresenter {
  override fun onStart() {
    // The base onStart runs before the view is filled in. If currentView is null after it returns,
    // the apply block is skipped and no text or buttons are set.
    super.onStart()
    currentView?.apply {
      setTitle(R.string.matter_unknown_error)
      setErrorMessage(R.string.matter_unknown_error_message)
      setErrorButtons(
        listOf(
          CancelErrorButtonModel(this),
          RestartErrorButtonModel(this),
        )
      )
    }
  }

  override fun onBackPressed() {
    currentView?.navigator?.showExitConfirmationDialog()
  }

  /**
   * This override has no body, so this presenter collects no flows of its own.
   */
  override fun initializeFlowCollectionJob() {
  }

  override fun shouldShowProgressBar(): Boolean {
    return false
  }
}
