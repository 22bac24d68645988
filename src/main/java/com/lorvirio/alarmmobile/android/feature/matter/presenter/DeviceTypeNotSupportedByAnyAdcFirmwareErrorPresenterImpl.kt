/*
 * Shows the device-type commissioning error screen with the no-firmware troubleshooting message.
 * Every user gets Cancel and Restart buttons, and an internal session also gets a proceed action.
 * onStart sets the title, message and buttons once, choosing the button list from the session's
 * isInternal flag at that moment. The proceed button passes the current session, navigator and
 * client to ProceedInternalButtonClickListener. When a ContinueCommissioningDeviceResponse later
 * reaches onUpdate, the presenter marks the ValidatingDevice wizard step complete.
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

class DeviceTypeNotSupportedByAnyAdcFirmwareErrorPresenterImpl(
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
     * The client is built with this presenter as its third argument, and the proceed button's
     * handler reads it back through currentClient.
     */
    override fun createClient() = ContinueCommissioningDeviceClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    override fun onStart() {
        super.onStart()

        // If no view is attached, currentView is null, so nothing is set and getErrorButtons is
        // never called.
        currentView?.run {
            setTitle(R.string.matter_collect_onboarding_payload_device_type_error)
            setErrorMessage(R.string.matter_collect_onboarding_payload_no_firmware_error_troubleshooting_instructions)
            setErrorButtons(getErrorButtons())
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, queryParams: Bundle?) {
        super.onUpdate(response, queryParams)

        // Only a ContinueCommissioningDeviceResponse advances the wizard; any other response gets
        // only the base handling done by super.
        if (response is ContinueCommissioningDeviceResponse) {
            currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ValidatingDevice)
        }
    }

    override fun onBackPressed() {
        // Does not call super, so back only asks the navigator for an exit confirmation dialog.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    /**
     * Read from the repository on every access. A null session counts as not internal, which
     * selects the two-button list.
     */
    private val isInternal: Boolean
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()
            .getCommissioningSession()?.isInternal ?: false

    /**
     * Example: an internal session yields three buttons (Cancel, Restart, proceed), and any other
     * session yields two (Cancel, Restart). Cancel receives the view as it is now. The lambdas
     * look up currentView and navigator only when clicked, so they act on whatever view is
     * attached at that time.
     */
    private fun getErrorButtons(): List<DeviceCommissioningErrorButtonModel> {
        return if (isInternal) {
            listOf(
                CancelErrorButtonModel(currentView),
                DefaultErrorButtonModel(R.string.restart) {
                    currentView?.navigator?.restartWizard()
                },
                InternalErrorButtonModel(R.string.matter_proceed_internal) {
                    // Fetches the session again at click time instead of reusing the one read when
                    // the buttons were built.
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
     * This screen never shows a progress bar.
     */
    override fun shouldShowProgressBar(): Boolean = false

    /**
     * The empty override means this presenter starts no flow collection of its own.
     */
    override fun initializeFlowCollectionJob() {}
}
