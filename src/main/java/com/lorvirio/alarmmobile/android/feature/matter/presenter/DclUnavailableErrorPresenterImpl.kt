/*
 * Backs the error screen shown when the DCL is unavailable, choosing its buttons from the current
 * commissioning session. onStart sets the unknown-error title and message and hands the view a
 * button list built at that moment. Every session gets cancel and restart, and internal sessions
 * also get a proceed button. That button delegates to ProceedInternalButtonClickListener with the
 * session, navigator and client. When a ContinueCommissioningDeviceResponse arrives in onUpdate,
 * the ValidatingDevice step is reported completed, and back presses open the exit confirmation
 * dialog.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.InternalErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.RestartErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.client.ContinueCommissioningDeviceClient
import com.lorvirio.alarmmobile.android.feature.matter.client.ContinueCommissioningDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.listener.ProceedInternalButtonClickListener
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.ContinueCommissioningDeviceResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Presenter for the unknown error screen shown when the DCL is unavailable.
 *
 * Displayed error buttons depend on whether the commissioning session is internal. Internal
 * sessions also offer a button to proceed with commissioning anyway.
 */
class DclUnavailableErrorPresenterImpl(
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
     * A getter, so the list and its button models are built anew on each read. Reading it in
     * onStart captures currentView and the internal flag as they are then.
     */
    private val errorButtons: List<DeviceCommissioningErrorButtonModel> get() = if (isInternal()) {
        listOf(
            CancelErrorButtonModel(currentView),
            RestartErrorButtonModel(currentView),
            InternalErrorButtonModel(R.string.matter_proceed_internal) {
                // Runs at click time, so the session, navigator and client are read when the
                // button is pressed, not when the list was built; a new listener is created for
                // each click.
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
            RestartErrorButtonModel(currentView),
        )
    }

    /**
     * A missing session and a null isInternal both count as not internal, so the proceed button is
     * left out; only an explicit true adds it.
     */
    private fun isInternal() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCommissioningSession()?.isInternal == true

    override fun onStart() {
        super.onStart()

        currentView?.apply {
            setTitle(R.string.matter_unknown_error)
            setErrorMessage(R.string.matter_unknown_error_message)
            // Because the buttons are set in onStart, each start rebuilds them from the latest
            // session state.
            setErrorButtons(errorButtons)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        when (response) {
            is ContinueCommissioningDeviceResponse -> {
                // Reports ValidatingDevice as done rather than a step of its own. Any other
                // response type gets only the base class handling.
                currentView?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.ValidatingDevice)
            }
        }
    }

    override fun onBackPressed() {
        // Back does not leave the screen directly; the navigator shows the exit confirmation
        // instead.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    override fun createClient(): ContinueCommissioningDeviceClientImpl {
        // The client receives the base class's application and request processor along with this
        // presenter. This same client is what the proceed button hands to its listener.
        return ContinueCommissioningDeviceClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    override fun initializeFlowCollectionJob() {
        // No flows currently collected in this presenter
    }
}
