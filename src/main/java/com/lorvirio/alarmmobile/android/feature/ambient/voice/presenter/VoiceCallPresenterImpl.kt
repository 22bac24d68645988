package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import android.widget.Toast
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceCallClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceCallClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManagerApi
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceCallView
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.InCallAlertEnum
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceCallDetailsCardUiFactory
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceCallPresenterInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceFlowActionExecutor
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceFlowCollector
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactListResult
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoiceCallPresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val voiceCallPresenterInjectorUtils: VoiceCallPresenterInjectorUtils = VoiceCallPresenterInjectorUtils()
) : AlarmPresenterImpl<VoiceCallView, VoiceCallClient>(application, msaManager, requestProcessor), VoiceCallPresenter,
    VoiceCallHandler.OnSuccessListener {

    /**
     * Assigned in onCreate; onSuccess, startErrorHandlingJob and onDestroy throw if called before
     * it.
     */
    private lateinit var presenterScope: CoroutineScope
    private lateinit var voiceFlowCollector: VoiceFlowCollector
    private lateinit var voiceFlowActionExecutor: VoiceFlowActionExecutor
    /**
     * Non-null while a drain job is running; used to avoid launching a second one.
     */
    private var errorJob: Job? = null
    private val errorQueue: Queue<Pair<InCallAlertEnum, String>> = LinkedList()

    companion object {}
    //region APICalls

    private var voiceCallHandler: VoiceCallHandler? = null

    /**
     * Get the current instance of the voice conference manager from the voice call handler. This
     * ensures that it is always up to date.
     */
    private val conferenceManager: VoiceConferenceManagerApi?
        get() = voiceCallHandler?.voiceConferenceManager

    override fun createClient(): VoiceCallClientImpl {
        return VoiceCallClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    //endregion

    //region Lifecycle

    /**
     * Create an instance of the VoiceCallPresenter then request an instance of the voiceCallHandler.
     */
    override fun onCreate() {
        super.onCreate()
        presenterScope = voiceCallPresenterInjectorUtils.provideCoroutineScope()
        // The handler arrives later through onSuccess. Until then voiceCallHandler is null and the
        // handler-based actions do nothing.
        voiceCallPresenterInjectorUtils.provideVoiceCallHandlerProvider()
            .getVoiceCallHandler(mAlarmApplication, this, voiceCallPresenterInjectorUtils)
    }

    /**
     * onStart lifecycle hook used to refresh the mute and speaker state in the UI.
     */
    override fun onStart() {
        super.onStart()
        // Nothing is refreshed here if the handler has not been delivered yet.
        voiceCallHandler?.let {
            view?.updateMuteStatus(it.isMuted())
            view?.updateSpeakerStatus(it.isSpeakerEnabled())
        }
    }

    override fun startErrorHandlingJob(inCallAlert: Pair<InCallAlertEnum, String>) {
        // Alerts raised while no call is active are dropped, not queued.
        if (voiceCallHandler?.isCallActive() == true) {
            errorQueue.add(inCallAlert)
            if (errorJob == null) {
                // Only one drain job runs at a time; later alerts join the queue and are shown by
                // the running job.
                errorJob = presenterScope.launch {
                    // Loop to continue displaying.
                    while (isActive) {
                        // An empty queue ends the loop, so the job finishes once every pending
                        // alert has been shown.
                        val incomingNextAlert = errorQueue.poll() ?: break
                        // View calls are switched to the main dispatcher; presenterScope may run
                        // elsewhere.
                        withContext(voiceCallPresenterInjectorUtils.provideMainDispatcher()) {
                            view?.showInCallAlert(
                                VoiceCallDetailsCardUiFactory().getVoiceCallDetailsCardUiModel(incomingNextAlert.first),
                                incomingNextAlert.second
                            )
                        }
                        // Each alert stays up for 2000 ms before the next one replaces it, so
                        // three queued alerts take about 6 s.
                        delay(2000)
                    }
                    errorJob?.cancel()
                    // Clearing the reference lets the next alert launch a fresh drain job.
                    errorJob = null
                }
            }
        }
    }

    override fun executeOnView(onViewAction: VoiceCallView.() -> Unit) {
        // A no-op when no view is attached.
        view?.apply {
            onViewAction()
        }
    }

    /**
     * Destroy the voiceCallPresenter and its associated resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cleared again here in case the screen is destroyed without onCallEnd having run.
        mAlarmApplication.clearCachedResponse(VoiceContactListResult::class.java)
        // Also stops any running alert drain job.
        presenterScope.cancel()
    }

    //endregion

    //region VoiceCallView actions

    override fun addParticipantClicked(participantId: String) {
        conferenceManager?.let {
            client?.doAddConferenceParticipant(participantId, it.conferenceName)
            // Bridging is turned off before the new participant is recorded as called.
            it.setBridgingEnabled(false)
            it.listOfCalledUsers.add(participantId)
        }
    }

    override fun removeParticipantConfirmed(participantId: String) {
        conferenceManager?.let {
            client?.doRemoveConferenceParticipant(participantId, it.conferenceName)
            it.setRemovingParticipant(participantId)
        }
    }

    override fun removeParticipantClicked(participantId: String) {
        conferenceManager?.let {
            view?.showRemoveCallParticipantDialog(
                participantId,
                it.getParticipantName(participantId)
            )
        }
    }

    override fun callBackButtonClicked() {
        Toast.makeText(
            mAlarmApplication.context,
            "The Call Back functionality is not implemented yet",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun endCallButtonClicked() {
        voiceCallHandler?.endCall()
    }

    override fun onBackButtonPressed() {
        view?.showSnackbar(R.string.ambient_voice_back_button_disabled)
    }

    override fun speakerButtonClicked() {
        voiceCallHandler?.let {
            // The toggle returns the new state, which the view then shows.
            view?.updateSpeakerStatus(it.speakerToggle())
        }
    }

    override fun muteMicrophoneButtonClicked() {
        voiceCallHandler?.let {
            view?.updateMuteStatus(it.muteToggle())
        }
    }

    //endregion

    override fun onSuccess(voiceCallHandler: VoiceCallHandler) {
        this.voiceCallHandler = voiceCallHandler

        // The executor is built first because the collector is given it.
        voiceFlowActionExecutor = voiceCallPresenterInjectorUtils.provideVoiceFlowActionExecutor(this)
        voiceFlowCollector =
            voiceCallPresenterInjectorUtils.provideVoiceFlowCollector(presenterScope, voiceFlowActionExecutor)
        // Collectors run in presenterScope, so cancelling that scope in onDestroy stops them. With
        // no conference manager, no flow is collected.
        conferenceManager?.let {
            voiceFlowCollector.collectParticipantsFlow(it.participantsFlow)
            voiceFlowCollector.collectEventsFlow(it.eventsFlow)
            voiceFlowCollector.collectAlertFlow(it.alertFlow)
            voiceFlowCollector.collectTimerFlow(it.timerFlow)
            voiceFlowCollector.collectInviteEventsFlow(it.inviteEventsFlow)
        }

    }

    /**
     *  Invoked if the user accepts a new incoming call in the voice call UI
     */
    override fun acceptNewIncomingCall() {
        voiceCallHandler?.acceptIncomingCall(true)
        view?.showOrHideIncomingCallView(false)
    }

    /**
     * Invoked if the user rejects a new incoming call in the voice call UI
     */
    override fun rejectNewIncomingCall() {
        voiceCallHandler?.rejectIncomingCall()
    }

    /**
     * The callback fired when the call has ended.
     * Exits the call screen, stops the voice call service, clears the cached contact list
     * and shows the exit message if one is given.
     *
     * @param exitMessageID The int to be used to determine which message is to be shown to the user upon closure of the activity
     * if it is null then no message is shown.
     */
    override fun onCallEnd(exitMessageID: Int?) {
        // Everything here, including stopping the service and clearing the cache, is skipped when
        // no view is attached.
        view?.apply {
            exitCallScreen()
            stopVoiceCallService()
            // Dropped so a later call does not reuse a stale contact list.
            mAlarmApplication.clearCachedResponse(VoiceContactListResult::class.java)
            exitMessageID?.let {
                showErrorToast(it)
            }
        }
    }

    override fun dismissErrorMessageClicked() {
        view?.hideErrorMessage()
    }

}
