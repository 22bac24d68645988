/*
 * Drives the wizard's loading step that obtains a Matter commissioning session ID. Once the view
 * is created, it asks the client for a session ID, but only when the repository holds no
 * commissioning session, and onStart sets the loading title and description. When a
 * CreateSessionIdResponse reaches onUpdate, the session is stored in the repository and the
 * navigator is told that the CreateSessionId step is done. That report carries a 3000 ms delay
 * when auto-progress is enabled. Back presses open the exit confirmation dialog.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.CreateSessionIdClient
import com.lorvirio.alarmmobile.android.feature.matter.client.CreateSessionIdClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CreateSessionIdResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Presenter that requests a commissioning session ID from the server once the view is created,
 * unless a session already exists.
 */
class CreateSessionIdPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) : BaseInstallationPresenterV2Impl<MatterBaseLoadingView, CreateSessionIdClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider,
), MatterBaseLoadingPresenter {

    /**
     * Looked up through the provider on every access rather than cached, so each read uses
     * whatever repository the provider returns at that moment.
     */
    private val repository: CommissioningSessionRepository
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

    override fun shouldShowProgressBar(): Boolean {
        return false
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Only request a new session ID when no commissioning session exists yet.
        if (repository.getCommissioningSession() == null) {
            // The safe call skips the request entirely when currentClient is null.
            currentClient?.createSessionId()
        }
    }

    override fun onStart() {
        super.onStart()
        currentView?.apply {
            setTitleText(R.string.matter_please_wait)
            setDescriptionText(R.string.matter_loading_screen_description)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Other response types get only the base class handling from super.onUpdate.
        when (response) {
            is CreateSessionIdResponse -> handleCreateSessionIdResponse(response)
        }
    }

    private fun handleCreateSessionIdResponse(response: CreateSessionIdResponse) {
        // The response gives the timeout in seconds, while the repository takes milliseconds; for
        // example, 30 seconds becomes 30000.
        repository.createCommissioningSession(
            sessionId = response.sessionId,
            asyncMessageTimeoutMillis = response.asyncMessageTimeoutSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            isInternal = response.isInternal,
        )

        // Both branches report the same step; only the auto-progress branch passes a 3000 ms delay
        // to the navigator.
        if (Utils.isMatterCommissioningAutoProgressEnabled()) {
            currentView?.navigator?.notifyStepCompleted(
                step = MatterCommissioningWizardStep.CreateSessionId,
                delayMillis = 3000L,
            )
        } else currentView?.navigator?.notifyStepCompleted(
            step = MatterCommissioningWizardStep.CreateSessionId,
        )
    }

    override fun onBackPressed() {
        currentView?.navigator?.showExitConfirmationDialog()
    }


    override fun createClient(): CreateSessionIdClientImpl {
        // The client is built from the base class's application and request processor, plus this
        // presenter.
        return CreateSessionIdClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun initializeFlowCollectionJob() {
        // No flows to collect in this presenter
    }
}
