/*
 * Runs the device-not-found error screen of the Matter wizard. It shows a title, a message, and
 * Cancel and Retry buttons. Retry shows a spinner and asks the server to cancel the current
 * commissioning. When the CancelCommissioningDeviceResponse arrives, a fresh session keeping the
 * old id, timeout and internal flag is created, and the wizard returns to
 * CollectOnboardingPayload. Without a stored session, both paths restart the wizard instead. Back
 * asks the wizard for exit confirmation.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ActionErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CancelErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterDeviceNotFoundErrorClient
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterDeviceNotFoundErrorClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.BaseDeviceCommissioningErrorView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CancelCommissioningDeviceResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.R as DashboardCardR
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The selected device is read from the repository once, when the presenter is constructed, and
 * handed to the base class.
 */
internal class MatterDeviceNotFoundErrorPresenterImpl (
    application: AlarmApplication,
    commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider

): BaseInstallationPresenterV2Impl<BaseDeviceCommissioningErrorView, MatterDeviceNotFoundErrorClient>(
    application,
    currentlySelectedDevice = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    dependencyProvider = commissioningSessionDependencyProvider
 ),
    BaseDeviceCommissioningErrorPresenter {

    private val repository = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

    override fun createClient(): AlarmClient {
        return MatterDeviceNotFoundErrorClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * When no view is attached, the title, message and buttons are not set.
     */
    public override fun onStart() {
        super.onStart()
        val view = currentView
        if (view != null) {
            view.setTitle(R.string.matter_device_not_found_error_title)
            view.setErrorMessage(R.string.matter_device_not_found_error_message)

            // Cancel is listed before Retry, and Retry's action runs onRetryButtonClicked.
            view.setErrorButtons(
                listOf(
                    CancelErrorButtonModel(view = view),
                    ActionErrorButtonModel(
                        DashboardCardR.string.retry
                    ) {
                        onRetryButtonClicked()
                    }
                )
            )
        }
    }

    override fun initializeFlowCollectionJob() {
        // No-op for this presenter
    }

    override fun shouldShowProgressBar(): Boolean {
        return true
    }

    override fun <T : BaseResponse?> onUpdate(response: T & Any, extras: Bundle?) {
        super.onUpdate(response, extras)

        // The session is checked again when the response arrives. If it is gone by then, the
        // wizard restarts instead of seeking.
        if (response is CancelCommissioningDeviceResponse) {
            if (repository.getCommissioningSession() != null) {
                updateCommissioningSessionOnResponse()
                currentView?.navigator?.seekToStep(MatterCommissioningWizardStep.CollectOnboardingPayload)
            } else {
                currentView?.navigator?.restartWizard()
            }
        }
    }

    /**
     * Only sessionId, asyncMessageTimeoutMillis and isInternal are passed to the new session. The
     * defaults "0", 60000 ms and false apply only when no session was stored.
     */
    private fun updateCommissioningSessionOnResponse() {
        val currentSession = repository.getCommissioningSession()
        repository.clear()
        repository.createCommissioningSession(
            currentSession?.sessionId ?: "0",
            currentSession?.asyncMessageTimeoutMillis ?: 60000L,
            currentSession?.isInternal ?: false
        )
    }

    override fun onBackPressed() {
        currentView?.navigator?.showExitConfirmationDialog()
    }

    /**
     * The spinner is shown before the request is sent. With no session, no request is made and the
     * wizard restarts right away.
     */
    private fun onRetryButtonClicked() {
        currentView?.navigator?.showHideLoadingSpinner(true)
        repository.getCommissioningSession()?.let { session ->
            currentClient?.cancelCommissioningDevice(
                session.sessionId,
                session.fabricId,
                session.nodeId
            )
        } ?: run {
            currentView?.navigator?.restartWizard()

        }
    }
}
