/*
 * Forwards voice-call flows to a VoiceFlowActionExecutor. Each collect method launches a coroutine
 * in the supplied scope that collects one flow and passes every value to the matching executor
 * method. These collectors never finish on their own and run until the scope is cancelled. Calling
 * a method twice forwards each value twice.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VoiceFlowCollector(
    private val coroutineScope: CoroutineScope,
    private val voiceFlowActionExecutor: VoiceFlowActionExecutor
) {

    /**
     * As a StateFlow, this first delivers the current list, and fast updates may be merged into
     * the latest one.
     */
    fun collectParticipantsFlow(participantsFlow: MutableStateFlow<List<ConferenceParticipant>>) {
        coroutineScope.launch {
            // Forward participant list updates to the executor
            participantsFlow.collect { participants ->
                voiceFlowActionExecutor.updateCallParticipantList(participants)
            }
        }
    }

    /**
     * A StateFlow drops an event equal to the previous one, so an identical event is not forwarded
     * twice in a row.
     */
    fun collectEventsFlow(eventsFlow: MutableStateFlow<VoiceConferenceManager.ConferenceEvent>) {
        coroutineScope.launch {
            // Forward conference events to the executor
            eventsFlow.collect { event ->
                voiceFlowActionExecutor.handleConferenceStateUpdate(event)
            }
        }
    }

    /**
     * A SharedFlow does not skip a pair for equalling the last one, so repeated alerts each reach
     * the executor.
     */
    fun collectAlertFlow(alertFlow: MutableSharedFlow<Pair<InCallAlertEnum, String>>) {
        coroutineScope.launch {
            // Forward alerts and their messages as they are emitted
            alertFlow.collect { alert ->
                voiceFlowActionExecutor.handleAlertFlowUpdate(alert)
            }
        }
    }

    /**
     * The first value forwarded is whatever elapsed time the flow holds at subscription.
     */
    fun collectTimerFlow(timerFlow: MutableStateFlow<Long>) {
        coroutineScope.launch {
            // Forward elapsed time updates to the executor
            timerFlow.collect { timeElapsed ->
               voiceFlowActionExecutor.updateTimer(timeElapsed)
            }
        }
    }

    /**
     * A repeated identical invite string reaches the executor only once.
     */
    fun collectInviteEventsFlow(inviteEventsFlow: MutableStateFlow<String>) {
        coroutineScope.launch {
            // Collect and handle invite events
            inviteEventsFlow.collect { inviteEvent ->
                voiceFlowActionExecutor.handleInviteAction(inviteEvent)
            }
        }
    }


}
