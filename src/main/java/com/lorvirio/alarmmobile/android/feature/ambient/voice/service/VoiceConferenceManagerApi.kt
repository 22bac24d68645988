/*
 * Declares the contract for a conference manager that also receives call events as a
 * VoiceCallListener. It exposes conference state as mutable flows, alongside methods to set up,
 * change and release the conference. It also has callbacks for invite, active-call and connection
 * outcomes.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.ConferenceParticipant
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.InCallAlertEnum
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface VoiceConferenceManagerApi: VoiceCallListener {
    /**
     * A shared flow keeps no current value, so alerts reach only active collectors; the state
     * flows below always hold their latest value.
     */
    val alertFlow: MutableSharedFlow<Pair<InCallAlertEnum, String>>
    val eventsFlow: MutableStateFlow<VoiceConferenceManager.ConferenceEvent>
    val inviteEventsFlow: MutableStateFlow<String>
    val participantsFlow: MutableStateFlow<List<ConferenceParticipant>>
    val timerFlow: MutableStateFlow<Long>
    val conferenceName: String
    val listOfCalledUsers: MutableList<String>
    fun initConference(conferenceName: String)
    fun setBridgingEnabled(enabled: Boolean)
    fun terminateCall()
    fun setRemovingParticipant(participantId: String)
    fun releaseConference()
    fun getParticipantName(participantId: String): String
    fun onActiveCallChanged(isActive: Boolean)
    fun onCallInviteCancelled()
    fun onCallNotFound()
    fun onIncomingCallReceived()
    fun onIncomingCallReceivedWhileInCall()
    fun onTwilioConnectFailure()

}
