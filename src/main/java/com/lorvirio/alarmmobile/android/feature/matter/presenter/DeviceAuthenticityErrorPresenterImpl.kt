/*
 * Backs the device attestation failure screen, whose buttons depend on the current commissioning
 * session. onStart sets the attestation title and message and supplies a button list built at that
 * moment. Cancel is always present, proceed appears only for internal sessions, and neither case
 * offers a restart button. The proceed button hands the session, navigator and client to
 * ProceedInternalButtonClickListener. A ContinueCommissioningDeviceResponse arriving in onUpdate
 * marks the ValidatingDevice step completed, and back presses open the exit confirmation dialog.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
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
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Presenter for the device attestation failure screen. Internal sessions also offer a button to
 * proceed with commissioning anyway.
 */
class DeviceAuthenticityErrorPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) : BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, ContinueCommissioningDeviceClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider,
), BaseDeviceCommissioningErrorPresenter {

    override fun shouldShowProgressBar(): Boolean {
        return false
    }

    /**
     * Recomputed on every read, so whether the proceed button appears follows the session stored
     * in the repository when onStart runs.
     */
    private val errorButtons: List<DeviceCommissioningErrorButtonModel> get() = if (isInternal()) {
        listOf(
            CancelErrorButtonModel(currentView),
            InternalErrorButtonModel(R.string.matter_proceed_internal) {
                // Each argument is looked up when the button is tapped, so a session or client
                // that changed after onStart is the one passed to the listener.
                ProceedInternalButtonClickListener().apply {
                    onClick(
                        commissioningSession = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCommissioningSession(),
                        navigator = currentView?.navigator,
                        continueCommissioningDeviceClient = currentClient,
                    )
                }
            },
        )
    } else {
        listOf(
            CancelErrorButtonModel(currentView),
        )
    }


    /**
     * False when there is no session or its isInternal is null; only an explicit true adds the
     * proceed button.
     */
    private fun isInternal() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCommissioningSession()?.isInternal == true

    override fun onStart() {
        super.onStart()

        currentView?.apply {
            setTitle(R.string.matter_attestation_failed_title)
            setErrorMessage(R.string.matter_attestation_failed_message)
            // Setting the buttons on each start keeps them in step with the session as it is at
            // that point.
            setErrorButtons(errorButtons)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        when (response) {
            is ContinueCommissioningDeviceResponse -> {
                // Any ContinueCommissioningDeviceResponse completes ValidatingDevice; other
                // response types get only the base class handling.
                currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ValidatingDevice)
            }
        }
    }

    override fun onBackPressed() {
        // Back never dismisses the screen directly; it goes through the navigator's exit
        // confirmation dialog.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    override fun createClient(): AlarmClient {
        // Builds the same client type as the DCL error screen, from the base class's application
        // and request processor plus this presenter.
        return ContinueCommissioningDeviceClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    override fun initializeFlowCollectionJob() {
        // No flows collected in this presenter
    }
}
