/*
 * Shows the device-type commissioning error screen with the outdated-firmware troubleshooting
 * message. Cancel and Restart are always offered, and a proceed action is added only when the
 * current session is internal. onStart fills the view once; the button list depends on isInternal
 * as read during that call. Proceeding passes the current session, navigator and client to
 * ProceedInternalButtonClickListener. A ContinueCommissioningDeviceResponse arriving in onUpdate
 * then completes the ValidatingDevice wizard step.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DefaultErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.InternalErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.ContinueCommissioningDeviceClient
import com.lorvirio.alarmmobile.android.feature.matter.client.ContinueCommissioningDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.listener.ProceedInternalButtonClickListener
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.ContinueCommissioningDeviceResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class DeviceTypeNotSupportedByOutdatedFirmwareErrorPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) :
    BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, ContinueCommissioningDeviceClient>(
        application,
        commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
        commissioningSessionDependencyProvider
    ),
    BaseDeviceCommissioningErrorPresenter {

    /**
     * The presenter is passed to the client as its third argument; this client is the
     * currentClient handed to the proceed listener.
     */
    override fun createClient() = ContinueCommissioningDeviceClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    override fun onStart() {
        super.onStart()

        // If no view is attached, the title, message and buttons are all skipped.
        currentView?.run {
            setTitle(R.string.matter_collect_onboarding_payload_device_type_error)
            setErrorMessage(R.string.matter_collect_onboarding_payload_outdated_firmware_error_troubleshooting_instructions)
            setErrorButtons(getErrorButtons())
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, queryParams: Bundle?) {
        super.onUpdate(response, queryParams)

        // Only this response type completes ValidatingDevice; other responses go only to the base
        // handling.
        if (response is ContinueCommissioningDeviceResponse) {
            currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ValidatingDevice)
        }
    }

    override fun onBackPressed() {
        // Without a call to super, pressing back only requests the exit confirmation dialog from
        // the navigator.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    /**
     * Computed anew on each read. If the repository has no session, the result is false and no
     * internal button appears.
     */
    private val isInternal: Boolean
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()
            .getCommissioningSession()?.isInternal ?: false

    private fun getErrorButtons(): List<DeviceCommissioningErrorButtonModel> {
        // Example: isInternal true builds [Cancel, Restart, proceed], and false builds [Cancel,
        // Restart]. The Restart and proceed lambdas resolve the navigator when clicked, not when
        // the list is built.
        return if (isInternal) {
            listOf(
                CancelErrorButtonModel(currentView),
                DefaultErrorButtonModel(R.string.restart) {
                    currentView?.navigator?.restartWizard()
                },
                InternalErrorButtonModel(R.string.matter_proceed_internal) {
                    // Reads the session at click time, so any change made after onStart is seen
                    // here.
                    ProceedInternalButtonClickListener().onClick(
                        commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCommissioningSession(),
                        currentView?.navigator,
                        currentClient
                    )
                }
            )
        } else {
            listOf(
                CancelErrorButtonModel(currentView),
                DefaultErrorButtonModel(R.string.restart) {
                    currentView?.navigator?.restartWizard()
                }
            )
        }
    }

    /**
     * This error screen never shows a progress bar.
     */
    override fun shouldShowProgressBar(): Boolean = false

    /**
     * Left empty, so no flow collection is started for this screen.
     */
    override fun initializeFlowCollectionJob() {}
}
