/*
 * Drives the device-confirmation step of a Matter commissioning wizard, taking one of two paths
 * chosen by the session's is11DigitFlow flag. When the view is created, it fills in the product
 * name and image from a cached MatterNullResponse on the 11-digit path, or from a cached
 * LookupDeviceInfoResponse on the other path. If that lookup response is not cached, it asks the
 * client for one, and onUpdate applies the result when it arrives. On the 11-digit path,
 * confirming sends a continue-commissioning request, and its response completes the
 * ValidatingDevice step. On both paths, any network access permission other than Allow is turned
 * into an error step.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.NetworkAccessPermission
import com.lorvirio.alarmmobile.android.feature.matter.client.ConfirmDeviceClient
import com.lorvirio.alarmmobile.android.feature.matter.client.ConfirmDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.ConfirmDeviceView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.ContinueCommissioningDeviceResponse
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.LookupDeviceInfoResponse
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.MatterNullResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlinx.coroutines.launch

class ConfirmDevicePresenterImpl(
  application: AlarmApplication,
  private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) :
  BaseInstallationPresenterV2Impl<ConfirmDeviceView, ConfirmDeviceClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
  ),
  ConfirmDevicePresenter {
  /**
   * This is a getter, not a stored value, so each read asks the provider again.
   */
  private val repository: CommissioningSessionRepository
    get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

  /**
   * Returns false when there is no session, so a missing session takes the lookup path.
   */
  private val is11DigitFlow: Boolean
    get() = repository.getCommissioningSession()?.is11DigitFlow ?: false

   override fun createClient(): ConfirmDeviceClientImpl {
    return ConfirmDeviceClientImpl(mAlarmApplication, mRequestProcessor, this)
  }

  override fun onViewCreated() {
    super.onViewCreated()

    if (is11DigitFlow) {
      val matterConfirmationMessage =
        mAlarmApplication.getCachedResponse(MatterNullResponse::class.java)

      matterConfirmationMessage?.let {
        setProductNameAndDeviceImage(
          it.pairingConfirmationMessage?.productName.orEmpty(),
          it.pairingConfirmationMessage?.deviceImageUrl.orEmpty()
        )
      }
    } else {
      val lookupDeviceInfoResponse =
        mAlarmApplication.getCachedResponse(LookupDeviceInfoResponse::class.java)

      lookupDeviceInfoResponse?.let {
        setProductNameAndDeviceImage(
          it.productName,
          it.deviceImageUrl
        )
      } ?: run {
        // This runs only when no lookup response is cached, and its result reaches the view
        // through onUpdate. A missing session id or onboarding payload is sent as an empty string.
        currentClient?.lookupDeviceInfo(
          repository.getCommissioningSession()?.sessionId.orEmpty(),
          repository.getCommissioningSession()?.onboardingPayload.orEmpty()
        )
      }
    }
  }

  /**
   * Update the view with the product name and device image.
   *
   * @param productName The product name of the device
   * @param deviceImageUrl The URL of the device image
   */
  private fun setProductNameAndDeviceImage(productName: String, deviceImageUrl: String?) {
    // The view updates are launched in presenterScope rather than run in the caller's frame, so
    // the same helper works from both onViewCreated and onUpdate.
    presenterScope.launch {
      // An empty product name skips the name update, and a null or empty URL skips the image update.
      if (productName.isNotEmpty()) {
        currentView?.setProductName(productName)
      }
      if (!deviceImageUrl.isNullOrEmpty()) {
        currentView?.loadImage(deviceImageUrl)
      }
    }
  }

  override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
    super.onUpdate(response, bundle)

    when {
      // Each branch checks both the flag and the response type, so a response that belongs to the
      // other path gets only the base handling.
      is11DigitFlow && response is ContinueCommissioningDeviceResponse -> {
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ValidatingDevice)
        // This hides the spinner that onConfirmClicked shows after it sends the continue request.
        currentView?.navigator?.showHideLoadingSpinner(false)
      }

      !is11DigitFlow && response is LookupDeviceInfoResponse -> {
        setProductNameAndDeviceImage(
          response.productName,
          response.deviceImageUrl
        )
      }
    }
  }

  override fun onTryAgainClicked() {
    if (is11DigitFlow) {
      currentView?.navigator?.restartWizard()
    } else {
      currentView?.navigator?.popBackStack()
    }
  }

  override fun onConfirmClicked() {
    if (is11DigitFlow) {
      // If there is no session, confirming on the 11-digit path does nothing.
      repository.getCommissioningSession()?.apply {
        when (currentStep) {
          MatterCommissioningWizardStep.ConfirmDevice -> {
            // The answer comes back to onUpdate as a ContinueCommissioningDeviceResponse, which
            // completes ValidatingDevice and hides the spinner shown below.
            currentClient?.continueCommissioningDevice(sessionId, nodeId)
            currentView?.navigator?.showHideLoadingSpinner(true)

          }

          MatterCommissioningWizardStep.ConfirmDeviceDeclined -> {
            val permission = mAlarmApplication.getCachedResponse(MatterNullResponse::class.java)
              ?.pairingConfirmationMessage?.networkAccessPermission
            // A null permission, for example when nothing is cached, also differs from Allow and
            // ends at UnknownError. Allow after a decline goes to DeviceAuthenticityError.
            if (permission != NetworkAccessPermission.Allow) {
              navigateToErrorStep(permission)
            } else {
              currentView?.navigator?.seekToStep(MatterCommissioningWizardStep.DeviceAuthenticityError)
            }
          }

          else -> {
            currentView?.navigator?.seekToStep(MatterCommissioningWizardStep.UnknownError)
          }
        }
      }
    } else {
      val permission = mAlarmApplication.getCachedResponse(LookupDeviceInfoResponse::class.java)
        ?.networkAccessPermission
      // For example, no cached lookup gives a null permission and leads to UnknownError, while
      // Allow completes the ConfirmDevice step.
      if (permission != NetworkAccessPermission.Allow) {
        navigateToErrorStep(permission)
      } else {
        currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ConfirmDevice)
      }
    }
  }

  private fun navigateToErrorStep(permission: NetworkAccessPermission?) {
    // For example, DclUnavailable leads to DclUnavailableError, while null and any value not
    // listed here lead to UnknownError.
    val errorStep = when (permission) {
      NetworkAccessPermission.PlanNotAllow -> MatterCommissioningWizardStep.DeviceTypeNotSupportedByServicePlan
      NetworkAccessPermission.MatterDeviceTypeNotSupportedByAnyAdcFirmware -> MatterCommissioningWizardStep.DeviceTypeNotSupportedByAnyAdcFirmware
      NetworkAccessPermission.MatterDeviceTypeNotSupportedByOutdatedFirmware -> MatterCommissioningWizardStep.DeviceTypeNotSupportedByOutdatedFirmware
      NetworkAccessPermission.DeviceModelNotPresentInDcl -> MatterCommissioningWizardStep.DeviceAuthenticityError
      NetworkAccessPermission.DclUnavailable -> MatterCommissioningWizardStep.DclUnavailableError
      else -> MatterCommissioningWizardStep.UnknownError
    }
    currentView?.navigator?.seekToStep(errorStep)
  }

  override fun onBackPressed() {
    currentView?.navigator?.showExitConfirmationDialog()
  }

  /**
   * No flows are collected here; data for this step arrives through onUpdate and the cached
   * responses.
   */
  override fun initializeFlowCollectionJob() {
  }
}
