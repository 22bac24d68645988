/*
 * Presents the naming step of Matter commissioning. When Next is pressed, it first runs the base
 * handling. It then tells the navigator the NameDevice step is complete, and then stores the
 * trimmed name on the current commissioning session, if one exists. Name checks are delegated to a
 * Matter-specific validator.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidator
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.NameDevicePresenter
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.NameDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterDeviceNameValidatorImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.NameMatterDeviceView
import com.lorvirio.alarmmobile.api.AlarmApplication

class NameMatterDevicePresenterImpl(
  application: AlarmApplication,
  private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) :
  NameDevicePresenterImpl<NameMatterDeviceView>(application, commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(), commissioningSessionDependencyProvider),
  NameDevicePresenter {
  /**
   * This is a getter, so the repository is fetched from the provider on every access rather than
   * held.
   */
  private val repository
    get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

  override fun onNextButtonClicked(deviceName: String) {
    super.onNextButtonClicked(deviceName)

    currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.NameDevice)
    // Only the stored copy is trimmed. For example, "  Porch Light " reaches super unchanged but
    // is saved as "Porch Light".
    handleDeviceName(deviceName.trim())
  }

  private fun handleDeviceName(deviceName: String) {
    // With no session, the name is dropped without notice. The session is looked up twice: once
    // for the check and once for the write.
    if (repository.getCommissioningSession() != null) {
      repository.getCommissioningSession()?.deviceName = deviceName
    }
  }

  override fun provideNameDeviceValidator(): DeviceNameValidator {
    // The validator is built with the application context and this presenter's scope.
    return MatterDeviceNameValidatorImpl(this.mAlarmApplication.context, this.presenterScope)
  }
}
