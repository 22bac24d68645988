package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.voice.extensions.buildParticipantsList
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager.ConferenceEvent.CALL_NOT_FOUND
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager.ConferenceEvent.GENERIC_INTERNAL_ERROR
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager.ConferenceEvent.ON_ACTIVE_CALL_ENDED
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager.ConferenceEvent.ON_CALL_ENDED_NO_EXCEPTION
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager.ConferenceEvent.ON_CALL_ENDED_WITH_EXCEPTION
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager.ConferenceEvent.ON_INITIAL_CALL_INVITE_RECEIVED
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Class responsible for executing various instructions and updates through the [VoiceFlowActionActor]
 */
class VoiceFlowActionExecutor(private val voiceFlowActionActor: VoiceFlowActionActor) {

    /**
     * Trigger a [VoiceFlowActionActor.startErrorHandlingJob] for the received in-call alert.
     */
    fun handleAlertFlowUpdate(inCallAlert: Pair<InCallAlertEnum, String>) {
        voiceFlowActionActor.startErrorHandlingJob(inCallAlert)
    }

    /**
     * Update the [VoiceCallView]'s call participant list based on an updated participant list. The progress bar is
     * shown while the list is empty.
     */
    fun updateCallParticipantList(conferenceParticipantList: List<ConferenceParticipant>) {
        // An empty update leaves the list already on screen in place instead of clearing it.
        if (conferenceParticipantList.isNotEmpty()) {
            voiceFlowActionActor.executeOnView {
                it.updateCallParticipantList(conferenceParticipantList.buildParticipantsList(voiceFlowActionActor))
            }
        }
        // This runs on every update, so the progress bar shows while the list is empty and hides
        // once participants arrive.
        voiceFlowActionActor.executeOnView {
            it.showOrHideProgressBar(conferenceParticipantList.isEmpty())
        }
    }

    /**
     * Handle UI events that result from [VoiceConferenceManager.ConferenceEvent] updates.
     */
    fun handleConferenceStateUpdate(conferenceEvent: VoiceConferenceManager.ConferenceEvent) {
        when (conferenceEvent) {
            // Ending with an exception and a lost call both end the call, but each carries its own
            // message. A clean end carries none.
            ON_CALL_ENDED_WITH_EXCEPTION -> voiceFlowActionActor.onCallEnd(R.string.ambient_voice_generic_internal_error)
            ON_CALL_ENDED_NO_EXCEPTION -> voiceFlowActionActor.onCallEnd()
            // An internal error only shows a snackbar; the call stays up.
            GENERIC_INTERNAL_ERROR -> voiceFlowActionActor.executeOnView {
                it.showSnackbar(R.string.ambient_voice_generic_internal_error)
            }
            CALL_NOT_FOUND -> voiceFlowActionActor.onCallEnd(R.string.ambient_voice_call_canceled_by_the_caller)
            ON_INITIAL_CALL_INVITE_RECEIVED -> BaseLogger.d("VoiceCallPresenter - Call Invite Received")
            // This hides the active call controls but does not call onCallEnd.
            ON_ACTIVE_CALL_ENDED -> voiceFlowActionActor.executeOnView {
                it.showOrHideActiveCallViewElements(false)
            }
            else -> Unit // NOOP
        }
    }

    /**
     * Forward the current call timer value to the [VoiceCallView].
     */
    fun updateTimer(millisUntilFinished: Long) {
        voiceFlowActionActor.executeOnView {
            it.updateTimer(millisUntilFinished)
        }
    }

    /**
     * Show/hide [VoiceCallView] elements to cover scenarios where the user either receives an incoming call, or
     * cancels or accepts an existing call.
     *
     * @param inviteEvent [String] Expected to be "CALL_INVITE_CANCELED", "NEW_INCOMING_CALL" or "CALL_ACCEPTED";
     * other values are ignored.
     */
    fun handleInviteAction(inviteEvent: String) {
        // Strings other than the three below match no branch and change nothing.
        when (inviteEvent) {
            "CALL_INVITE_CANCELED" -> {
                voiceFlowActionActor.executeOnView {
                    it.showOrHideIncomingCallView(false)
                }
            }
            "NEW_INCOMING_CALL" -> {
                voiceFlowActionActor.executeOnView {
                    it.showOrHideIncomingCallView(true)
                }
            }
            "CALL_ACCEPTED" -> {
                // Accepting switches views in two separate steps: the active call controls are
                // shown, then the incoming call view is hidden.
                voiceFlowActionActor.executeOnView {
                    it.showOrHideActiveCallViewElements(true)
                }
                voiceFlowActionActor.executeOnView {
                    it.showOrHideIncomingCallView(false)
                }
            }
        }
    }
}
