/*
 * Presenter for the loading screen that asks the server whether Matter commissioning can go ahead.
 * When the view is created, it sends a readiness check for the current session. The response comes
 * back through onUpdate, and its status either moves the wizard navigator to a step or starts that
 * step's timeout. The commissioning session repository is the shared source both for the device
 * handed to the base class and for the session id.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterReadinessStatus
import com.lorvirio.alarmmobile.android.feature.matter.client.CheckMatterReadinessClient
import com.lorvirio.alarmmobile.android.feature.matter.client.CheckMatterReadinessClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterBaseLoadingView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CheckMatterReadinessResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The selected device is read once, at construction, so a later change in the repository does not
 * reach the base class.
 */
class CheckMatterReadinessPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : BaseInstallationPresenterV2Impl<MatterBaseLoadingView, CheckMatterReadinessClient>(
    application,
    commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    commissioningSessionDependencyProvider
), MatterBaseLoadingPresenter {
    /**
     * Left empty: this presenter collects no flow and relies on the response handled in onUpdate.
     */
    override fun initializeFlowCollectionJob() {}

    private fun getRepository(): CommissioningSessionRepository {
        return commissioningSessionDependencyProvider.provideCommissioningSessionRepository()
    }

    override fun createClient(): CheckMatterReadinessClientImpl {
        return CheckMatterReadinessClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        // The texts are set only if a view is attached when the presenter starts.
        currentView?.let { matterBaseLoadingView ->
            matterBaseLoadingView.setTitleText(R.string.matter_please_wait)
            matterBaseLoadingView.setDescriptionText(R.string.matter_loading_screen_description)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, requestMetaData: Bundle?) {
        super.onUpdate(response, requestMetaData)

        // Other response types stop after the base class has handled them.
        if(response is CheckMatterReadinessResponse) handleCheckMatterReadinessResponse(response)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        val commissioningSession = getRepository().getCommissioningSession()
        // Without a stored session, the string "0" is sent as the id, so the request still goes
        // out.
        val sessionId = commissioningSession?.sessionId ?:  "0"
        currentClient?.checkMatterReadiness(sessionId)
    }

    override fun onBackPressed() {
        // Back asks the user to confirm leaving the wizard instead of returning to an earlier
        // step.
        currentView?.navigator?.showExitConfirmationDialog()
    }

    override fun shouldShowProgressBar(): Boolean {
        // No progress bar is requested while the readiness request runs; the screen shows its own
        // waiting texts.
        return false
    }

    private fun handleCheckMatterReadinessResponse(response: CheckMatterReadinessResponse) {
        // An uninitialized fabric and a wait for an IP address get their own handling; any other or missing status
        // is treated as an unknown error.
        when (response.getMatterReadinessStatus()) {
            MatterReadinessStatus.FabricNotInitialized -> {
                currentView?.navigator?.seekToStep(MatterCommissioningWizardStep.FabricNotInitialized)
            }
            MatterReadinessStatus.WaitForIpAddress -> {
                // The navigator's timeout timer handles the case where no response is received.
                currentView?.navigator?.startTimeoutTimerForStep(MatterCommissioningWizardStep.CheckMatterReadiness)
            }
            else -> {
                currentView?.navigator?.seekToStep(MatterCommissioningWizardStep.UnknownError)
            }
        }

        // This runs after whichever status branch was taken, so with auto-progress on, the step is
        // reported completed 3000 ms (three seconds) later, even after a jump to the error step.
        if (Utils.isMatterCommissioningAutoProgressEnabled()) {
            currentView?.navigator?.notifyStepCompleted(
                MatterCommissioningWizardStep.CheckMatterReadiness,
                3000L
            )
        }
    }
}
