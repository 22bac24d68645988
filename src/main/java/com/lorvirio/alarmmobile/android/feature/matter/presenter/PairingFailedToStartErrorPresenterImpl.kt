/*
 * Shows the error step for when Matter pairing failed to start. It pairs a contact-support message
 * with Cancel and Restart buttons, and back presses ask for exit confirmation. Unlike the other
 * error presenters here, shouldShowProgressBar answers true.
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

class PairingFailedToStartErrorPresenterImpl(
  application: AlarmApplication,
  commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, AlarmNoClient>(
  application,
  commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
  commissioningSessionDependencyProvider
),
  BaseDeviceCommissioningErrorPresenter {
  override fun onStart() {
    super.onStart()
    // The view is filled in only if one is attached. Both button models receive that same view
    // through "this".
    currentView?.apply {
      setTitle(R.string.matter_pairing_failed_to_start_error)
      setErrorMessage(R.string.matter_contact_support_instruction)
      setErrorButtons(
        listOf(
          CancelErrorButtonModel(this),
          RestartErrorButtonModel(this),
        )
      )
    }
  }

  override fun onBackPressed() {
    // Does nothing when no view or navigator is attached.
    currentView?.navigator?.showExitConfirmationDialog()
  }

  /**
   * This override has no body, so no flow collection is set up here, even though this screen asks
   * for a progress bar.
   */
  override fun initializeFlowCollectionJob() {
  }

  override fun shouldShowProgressBar(): Boolean {
    return true
  }
}
