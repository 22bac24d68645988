/*
 * Runs the Matter add-device wizard by turning asynchronous commissioning messages into step
 * changes on the view. The commissioning session and the selected device live in a repository from
 * the dependency provider. They are written to the Bundle on save and read back on restore. Each
 * MatterNullResponse that belongs to the stored session is tried against the ordered primary steps
 * from the step factory, and the first step whose criteria match moves the view forward or to a
 * mapped step. Cancel, exit, restart and finish all clear the repository, and a cancel request
 * goes to the server only for a session that has started but not completed.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSession
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSessionMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CurrentlySelectedMatterDevice
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.FailureReasonEnum
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStepFactory
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingStatusEnum
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ProgressMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ReadinessMessage
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClient
import com.lorvirio.alarmmobile.android.feature.matter.client.MatterCommissioningWizardClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.MatterNullResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class MatterCommissioningWizardPresenterImpl (
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider
) : AlarmPresenterImpl<MatterCommissioningWizardView, MatterCommissioningWizardClient>(
    application,
    msaManager,
    requestProcessor
), MatterCommissioningWizardPresenter {

    /**
     * Supplies the ordered primary steps used to route messages, find the next step and pick the
     * first step of a new session.
     */
    private val stepFactory = MatterCommissioningWizardStepFactory()

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        val currentlySelectedDevice = BundleCompat.getParcelable(savedInstanceState, KEY_CURRENTLY_SELECTED_DEVICE, CurrentlySelectedMatterDevice::class.java)
        val commissioningSession = BundleCompat.getParcelable(savedInstanceState, KEY_COMMISSIONING_SESSION, CommissioningSession::class.java)

        // Without a saved session the wizard starts over rather than resuming. The device is then
        // not restored either, even if it was saved.
        if (commissioningSession == null) {
            getView()?.restartWizard()
            return
        }

        // A missing device is stored as two empty strings, so the repository always holds a device
        // after a successful restore.
        getRepository().setCurrentlySelectedDevice(
            currentlySelectedDevice?.productName ?: "",
            currentlySelectedDevice?.deviceImageUrl ?: ""
        )

        getRepository().setCommissioningSession(commissioningSession)
    }

    private fun getRepository(): CommissioningSessionRepository {
        return commissioningSessionDependencyProvider.provideCommissioningSessionRepository();
    }

    override fun onViewCreated() {
        super.onViewCreated()

        getView()?.let { view ->
            view.showHideToolbarTitle(true)
            view.setToolbarTitleText(R.string.matter_add_device)
            view.showHideCancelButton(true)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T & Any, extras: Bundle?) {
        super.onUpdate(response, extras)

        // Only MatterNullResponse is handled beyond the base class; all other responses stop at
        // super.onUpdate.
        if (response is MatterNullResponse) {
            handleMatterNullResponse(response)
        }
    }

    private fun handleMatterNullResponse(response: MatterNullResponse) {
        val currentSession = getRepository().getCommissioningSession()

        // A message is processed when its sessionId is the literal "0" or equals the stored
        // session's id. With no stored session, the right side compares against null, so only "0"
        // passes.
        if (response.sessionId == "0" ||
            response.sessionId == currentSession?.sessionId) {
            // The message type picks which payload is tested, and any other type yields false for
            // every step. The first step that reports the message handled returns from the whole
            // method, so the Failed fallback below runs only when no step handled it.
            stepFactory.getOrderedPrimarySteps().forEach { step ->
                val messageHandled = when (response.messageType) {
                    "MatterReadiness" -> handleCommissioningSessionMessage(step, response.readinessMessage)
                    "PairingConfirmation" -> handleCommissioningSessionMessage(step, response.pairingConfirmationMessage)
                    "MatterCommissioningProgress" -> handleCommissioningSessionMessage(step, response.progressMessage)
                    else -> false
                }

                if (messageHandled) return
            }

            // An unmatched progress message whose pairing status is Failed falls back to the
            // generic error step.
            if (response.progressMessage?.pairingStatus == PairingStatusEnum.Failed) {
                getView()?.seekToStep(MatterCommissioningWizardStep.UnknownError)
            }
        }
    }

    private fun handleCommissioningSessionMessage(
        step: MatterCommissioningWizardStep,
        message: CommissioningSessionMessage?
    ): Boolean {
        // A null payload returns false, so the loop moves on to the next step.
        if (message == null) return false

        val session = getRepository().getCommissioningSession()
        val currentStep = session?.currentStep

        // These early checks read the session's current step rather than the step argument, so
        // they give the same answer on every loop pass, and the first pass decides. A readiness
        // message arriving when the session is not at CheckMatterReadiness is consumed without any
        // step change.
        if (message is ReadinessMessage &&
            currentStep != MatterCommissioningWizardStep.CheckMatterReadiness) {
            return true
        }

        if (message is ProgressMessage) {
            val timeoutStep = currentStep?.timeoutStep

            // An expired timer jumps to the current step's timeout step. If that step has none,
            // the message falls through to normal criteria matching.
            if (message.failureReason == FailureReasonEnum.TimerExpired && timeoutStep != null) {
                getView()?.seekToStep(timeoutStep)
                return true
            }

            // A CancellationFailed progress message is consumed and causes no navigation.
            if (message.failureReason == FailureReasonEnum.CancellationFailed) {
                return true
            }
        }

        return handleStepFromMap(step, message)
    }

    private fun handleStepFromMap(
        step: MatterCommissioningWizardStep,
        message: CommissioningSessionMessage
    ): Boolean {
        // Try the step completion criteria first
        step.completionCriteria?.let { criteria ->
            if (criteria.looselyMatches(message) &&
                nextStepIsNotCurrentStepInSession(step)) {
                onStepCompleted(step)
                return true
            }
        }

        // Then try the step's alternative criteria map
        step.alternateCriteriaToStepMap?.let { alternateMap ->
            alternateMap.keys.firstOrNull { it.looselyMatches(message) }?.let { messageKey ->
                getView()?.seekToStep(alternateMap.getValue(messageKey))
                return true
            }
        }

        return false
    }

    override fun onNewSession() {
        getRepository().clear()
        // first() throws if the factory returns no steps.
        getView()?.seekToFirstStep(stepFactory.getOrderedPrimarySteps().first())
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_COMMISSIONING_SESSION, getRepository().getCommissioningSession())
        outState.putParcelable(KEY_CURRENTLY_SELECTED_DEVICE, getRepository().getCurrentlySelectedDevice())
    }

    /**
     * For a step not in the list, indexOf gives -1. With a non-empty list, -1 never equals
     * lastIndex, so -1 + 1 = 0 seeks to the first step.
     */
    override fun onStepCompleted(step: MatterCommissioningWizardStep) {
        val orderedPrimarySteps = stepFactory.getOrderedPrimarySteps()
        if (orderedPrimarySteps.indexOf(step) == orderedPrimarySteps.lastIndex) {
            getView()?.exitWizard()
        } else {
            getView()?.seekToStep(
                orderedPrimarySteps[orderedPrimarySteps.indexOf(step) + 1]
            )
        }
    }

    /**
     * Gives false when the step is last: with 5 steps, index 4 + 1 = 5 > lastIndex 4. A last
     * step's completion criteria therefore never complete it from handleStepFromMap.
     */
    private fun nextStepIsNotCurrentStepInSession(currentStep: MatterCommissioningWizardStep): Boolean {
        val nextStep =
            if ((stepFactory.getOrderedPrimarySteps().indexOf(currentStep) + 1)
                <= stepFactory.getOrderedPrimarySteps().lastIndex
            ) stepFactory.getOrderedPrimarySteps()[stepFactory.getOrderedPrimarySteps().indexOf(currentStep) + 1]
            else return false

        return nextStep != getRepository().getCommissioningSession()?.currentStep
    }

    override fun updateCurrentStep(currentStep: MatterCommissioningWizardStep) {
        // Does nothing when no session is stored.
        getRepository().getCommissioningSession()?.currentStep = currentStep
    }

    /**
     * The timeout is the session's asyncMessageTimeoutMillis, or 60000 ms without a session. On
     * expiry the view seeks to the given step's timeout step, or to UnknownError if it has none.
     */
    override fun onStartTimeoutTimerForStep(step: MatterCommissioningWizardStep) {
        getView()?.let { scaffold ->
            scaffold.startTimeoutTimer(getRepository().getCommissioningSession()?.asyncMessageTimeoutMillis
                ?: 60000L){
                val timeoutStep = step.timeoutStep
                scaffold.seekToStep(timeoutStep ?: MatterCommissioningWizardStep.UnknownError)
            }
        }
    }

    override fun handleUnexpectedError() {
        getView()?.seekToStep(MatterCommissioningWizardStep.RequestFailedError)
    }

    override fun onCancelButtonClicked() {
        val session = getRepository().getCommissioningSession()
        // A completed session exits directly. A missing or unfinished session asks for
        // confirmation first.
        if (session?.isCommissioningCompleted == true){
            getView()?.exitWizard()
        } else {
            getView()?.showExitConfirmationDialog()
        }
    }

    override fun onExitConfirmed() {
        cancelCommissioning()
        getView()?.exitWizard()
    }

    override fun restartWizard() {
        cancelCommissioning()
        // The wizard restarts at CreateSessionId, not at the factory's first primary step.
        getView()?.seekToStep(MatterCommissioningWizardStep.CreateSessionId)
    }

    private fun cancelCommissioning() {
        val session = getRepository().getCommissioningSession()

        // The cancel request carries the session's ids and is issued before the repository is
        // cleared below. A null client skips the request, but the clear still happens.
        if (session?.hasStarted == true && !session.isCommissioningCompleted) {
            // If the commissioning session has started but not completed, cancel it
            val scaffoldClient = getClient()

            scaffoldClient?.cancelCommissioningDevice(
                session.sessionId,
                session.fabricId,
                session.nodeId
            )
        }

        getRepository().clear()
    }

    override fun onFinish() {
        getRepository().clear()
    }

    override fun createClient(): MatterCommissioningWizardClientImpl {
        return MatterCommissioningWizardClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    companion object {
        /**
         * Bundle keys used by both saveInstanceState and restoreInstanceState, so they must stay
         * paired.
         */
        private const val KEY_COMMISSIONING_SESSION = "COMMISSIONING_SESSION"
        private const val KEY_CURRENTLY_SELECTED_DEVICE = "CURRENTLY_SELECTED_DEVICE"
    }
}
