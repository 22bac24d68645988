/*
 * Shows a generic "request failed" error step in Matter commissioning. On start it sets the title,
 * the message, and a Cancel and Restart button pair on the view. Back presses go to the
 * navigator's exit confirmation dialog. The screen starts no flow collection and asks for no
 * progress bar.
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

class MatterRequestFailedErrorPresenterImpl(
  application: AlarmApplication,
  commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) :
  BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
  ),
  BaseDeviceCommissioningErrorPresenter {
  override fun onStart() {
    super.onStart()
    // If no view is attached when onStart runs, nothing is set. Inside apply, "this" is the view,
    // so both button models get the same view instance.
    currentView?.apply {
      setTitle(R.string.matter_request_failed_error)
      setErrorMessage(R.string.matter_request_failed_error_message)
      setErrorButtons(
        listOf(
          CancelErrorButtonModel(this),
          RestartErrorButtonModel(this),
        )
      )
    }
  }

  override fun onBackPressed() {
    // Back does not leave the screen directly. It asks for the exit confirmation dialog, and it
    // does nothing when the view or navigator is null.
    currentView?.navigator?.showExitConfirmationDialog()
  }

  override fun initializeFlowCollectionJob() {
  }

  override fun shouldShowProgressBar(): Boolean {
    return false
  }
}
