/*
 * Tracks one voice conference call: which contacts are in it, how long it has run, and what events
 * and alerts the screen should show. initConference must run first, because it creates the
 * coroutine scope that the timer and alert emissions need. Server responses come back through
 * onUpdate and onRequestFailed and feed updateParticipantStatus, which merges status codes into
 * participantsFlow. Call-client callbacks such as onCallEnd, onCallNotFound and
 * onTwilioConnectFailure publish to eventsFlow and cancel the scope. After that, alerts and ticks
 * stop until the next initConference.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.MicroApiImageUrl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases.BaseUseCasesAlarmClientListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.ConferenceParticipant
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.InCallAlertEnum
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.AddConferenceParticipantRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.RemoveConferenceParticipantRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.AmbientVoiceStatusResponse
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.ParticipantStatusResult
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.RemovedParticipantResult
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioGetAllParticipantsStatusResponse
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.UpdatedParticipantResult
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactListResult
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactResult
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Implements VoiceConferenceManagerApi and passes itself to the voice call client, so the client's
 * responses and callbacks land on the overrides below.
 */
class VoiceConferenceManager(
    private val alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val voiceInjectorUtils: VoiceInjectorUtils = VoiceInjectorUtils(),
) : BaseUseCasesAlarmClientListener(),
    VoiceConferenceManagerApi {
    // have different statuses to know exactly the state
    @Suppress("MemberVisibilityCanBePrivate")
    enum class ConferenceEvent {
        NO_EVENT,
        ON_CALL_ENDED_NO_EXCEPTION,
        ON_CALL_ENDED_WITH_EXCEPTION,
        GENERIC_INTERNAL_ERROR,
        CALL_NOT_FOUND,
        ON_INITIAL_CALL_INVITE_RECEIVED,
        ON_ACTIVE_CALL_ENDED,
        ON_TWILIO_CONNECT_FAILURE,
        CALL_UNABLE_TO_RECONNECT,
    }

    /**
     * inCall marks the statuses counted as taking part in the call. RINGING, CONNECTED and
     * REMOVING count; both IDLE variants do not.
     */
    enum class ParticipantStatus(val inCall: Boolean) {
        RINGING(true),
        CONNECTED(true),
        REMOVING(true),
        IDLE(false),
        IDLE_DISABLED(false),
        ;

        companion object {
            private const val PARTICIPANT_RINGING = "426"
            private const val PARTICIPANT_CONNECTED = "427"
            private const val PARTICIPANT_IDLE = "428"
            private const val PARTICIPANT_PUSHED = "ALARM_VOICE_REMOVING"
            private const val PARTICIPANT_TWILIO_REMOVED = "connected"
            /**
             * Maps a server status string to a status. "426" maps to RINGING, "427" and
             * "connected" map to CONNECTED, and "ALARM_VOICE_REMOVING" maps to REMOVING. "428" and
             * any unknown string, such as "469", map to IDLE.
             */
            fun getParticipantStatus(status: String) =
                when (status) {
                    PARTICIPANT_PUSHED -> REMOVING
                    PARTICIPANT_RINGING -> RINGING
                    PARTICIPANT_CONNECTED -> CONNECTED
                    PARTICIPANT_TWILIO_REMOVED -> CONNECTED
                    PARTICIPANT_IDLE -> IDLE
                    else -> IDLE
                }
        }
    }

    override var conferenceName: String = ""
    /**
     * When true, updateParticipantStatus publishes its list even if no entry matched. It is
     * cleared after each publish.
     */
    private var forceUpdateList = false
    private var conferenceStartedTimeStamp = 0L
    /**
     * Null until initConference and again after cancelTimerResources. While null, updateAlertFlow
     * and setupTimer do nothing.
     */
    private var conferenceManagerCoroutineScope: CoroutineScope? = null

    // ticks counted while nobody is in call; the call ends once it reaches 30
    private var secondsSinceLastInCall = 0
    /**
     * Set by initConference and onCallConnected; nothing shown reads it.
     */
    private var isCallJustStarted = true
    /**
     * Codes for which an AmbientVoiceStatusResponse is treated as belonging to the current
     * conference. These codes also never move a CONNECTED participant to another status.
     */
    private val callEventsList by lazy {
        listOf(
            "426",
            "469",
            "468",
        )
    }

    /**
     * Built on first use and handed this manager, so the first initConference call creates the
     * client.
     */
    private val voiceCallClientImpl by lazy { voiceInjectorUtils.provideVoiceCallClient(alarmApplication, requestProcessor, this) }

    // public values
    override val eventsFlow = MutableStateFlow(ConferenceEvent.NO_EVENT)
    override val participantsFlow = MutableStateFlow<List<ConferenceParticipant>>(emptyList())
    /**
     * The extra buffer lets emit return without suspending until five values are waiting for a
     * slow subscriber.
     */
    override val alertFlow = MutableSharedFlow<Pair<InCallAlertEnum, String>>(extraBufferCapacity = 5)
    override val listOfCalledUsers = mutableListOf<String>()
    override val inviteEventsFlow = MutableStateFlow("")
    override val timerFlow = MutableStateFlow(0L)
    /**
     * The scope is created before updateAlertFlow and setupTimer run, because both skip their work
     * on a null scope. Reusing an existing scope keeps a single timer if init is called without an
     * end in between. Resetting secondsSinceLastInCall restarts the 30-tick countdown.
     */
    override fun initConference(conferenceName: String) {
        this.conferenceName = conferenceName
        voiceCallClientImpl.registerAsDelegate()
        voiceCallClientImpl.getVoiceContactList()
        if (conferenceManagerCoroutineScope == null) {
            conferenceManagerCoroutineScope = voiceInjectorUtils.provideCoroutineScope()
        }
        participantsFlow.value = emptyList()
        updateAlertFlow(InCallAlertEnum.NO_ACTIVE_ERROR, "")
        inviteEventsFlow.value = "CALL_ACCEPTED"
        eventsFlow.value = ConferenceEvent.NO_EVENT
        isCallJustStarted = true
        secondsSinceLastInCall = 0
        setupTimer()
    }

    private fun updateAlertFlow(
        alertType: InCallAlertEnum,
        nickName: String,
    ) {
        // Emits on the manager scope so callers never suspend; with no scope the alert is dropped.
        conferenceManagerCoroutineScope?.launch {
            alertFlow.emit(Pair(alertType, nickName))
        }
    }

    private fun setupTimer() {
        // The start stamp comes from the same clock as onTick, so timerFlow holds elapsed time
        // since this call.
        conferenceStartedTimeStamp = voiceInjectorUtils.provideElapsedRealTime()
        conferenceManagerCoroutineScope?.let {
            voiceInjectorUtils.provideVoiceUtils().startTickerCoroutine(
                coroutineScope = it,
                onTick = ::onTick,
            )
        }
    }

    override fun onIncomingCallReceivedWhileInCall() {
        inviteEventsFlow.update { "NEW_INCOMING_CALL" }
    }

    /**
     * Called once per ticker tick. Example: a start stamp of 1000 and a clock reading of 4000 put
     * 3000 into timerFlow.
     */
    private fun onTick() {
        timerFlow.update { voiceInjectorUtils.provideElapsedRealTime() - conferenceStartedTimeStamp }
        if (getCurrentlyInCallCount() == 0) {
            // The event fires only when the counter reaches exactly 30; later ticks keep counting
            // without firing again. The counter is reset only in initConference and in the "426"
            // branch of updateInCallAlerts, so separate empty periods add up.
            if (++secondsSinceLastInCall == 30) {
                eventsFlow.update { ConferenceEvent.ON_CALL_ENDED_NO_EXCEPTION }
            }
        }
    }

    /**
     * Every contact starts as IDLE; live statuses are merged in later by updateParticipantStatus.
     */
    private fun buildParticipantsList(voiceContacts: List<VoiceContactResult>) =
        voiceContacts.map {
            ConferenceParticipant(
                it.participantId,
                it.nickname,
                MicroApiImageUrl(it.participantImageUrl, MicroApiEnum.AmbientVoice),
                ParticipantStatus.IDLE,
            )
        }

    /**
     * Startup runs as a chain. initConference asks for the contact list, its result triggers the
     * status request, and that response fills in participant statuses.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is VoiceContactListResult -> voiceCallClientImpl.doTwilioGetAllParticipantsStatus(conferenceName)
            is TwilioGetAllParticipantsStatusResponse -> updateParticipantStatus(response.participants)
            is AmbientVoiceStatusResponse -> {
                // Overwrites the response's conference name for these codes, so the name check
                // below accepts them.
                if (callEventsList.contains(response.participantsStatus)) {
                    response.conferenceName = conferenceName
                }
                // A "427" status takes the user off the pending-callee list, so a later "468" or
                // "469" from them raises no no-answer alert.
                if (listOfCalledUsers.contains(response.participantId) && response.participantsStatus == "427") {
                    listOfCalledUsers.removeAll { it == response.participantId }
                }
                if (conferenceName == response.conferenceName) {
                    updateParticipantStatus(response.participantId, response.participantsStatus, response.callSid)
                    // Runs after the status update, so getParticipantName and the in-call count
                    // see the new list.
                    updateInCallAlerts(response)
                }
            }
            is UpdatedParticipantResult -> setBridgingEnabled(true)
            is RemovedParticipantResult -> {
                // A failed removal is reported as an error, and the participant is put back to
                // CONNECTED through the "connected" code.
                if (!response.status) {
                    eventsFlow.update { ConferenceEvent.GENERIC_INTERNAL_ERROR }
                    updateParticipantStatus(response.participantId, "connected")
                }
            }
        }
    }

    private fun updateInCallAlerts(response: AmbientVoiceStatusResponse) {
        when (response.participantsStatus) {
            "426" -> {
                // When someone is in call and the empty counter has started, the no-error alert is
                // sent and the 30-tick countdown restarts.
                if (getCurrentlyInCallCount() > 0 && secondsSinceLastInCall > 0) {
                    onInCallAlert(InCallAlertEnum.NO_ACTIVE_ERROR)
                    secondsSinceLastInCall = 0
                }
            }
            "468", "469" -> {
                if (listOfCalledUsers.isNotEmpty() && listOfCalledUsers.contains(response.participantId)) {
                    onInCallAlert(InCallAlertEnum.CALLEE_DID_NOT_ANSWER, getParticipantName(response.participantId))
                    // If the list is still empty, the next updateParticipantStatus is forced to
                    // publish the rebuilt contact list.
                    forceUpdateList = participantsFlow.value.isEmpty()
                    listOfCalledUsers.removeAll { it == response.participantId }
                }
            }
        }
    }

    /**
     * The event is set before the scope is cancelled. Clearing conferenceName stops later status
     * responses from matching, except codes in callEventsList, whose name is overwritten to the
     * cleared value.
     */
    override fun onCallEnd(withException: Boolean) {
        if (withException) {
            eventsFlow.update { ConferenceEvent.ON_CALL_ENDED_WITH_EXCEPTION }
        } else {
            eventsFlow.update { ConferenceEvent.ON_CALL_ENDED_NO_EXCEPTION }
        }
        voiceCallClientImpl.unregisterFromDelegates()
        cancelTimerResources()
        conferenceName = ""
    }

    private fun cancelTimerResources() {
        // A cancelled scope cannot launch again, so it is nulled; initConference then builds a
        // fresh one.
        conferenceManagerCoroutineScope?.cancel()
        conferenceManagerCoroutineScope = null
    }

    override fun terminateCall() {
        // Runs only while nobody is CONNECTED. Every RINGING participant's call is then ended by
        // its callSid; IDLE and REMOVING entries are left alone.
        if (!isAtLastOneParticipantConnected()) {
            // terminate all the calls that are still ringing
            participantsFlow.value.forEach {
                if (it.status == ParticipantStatus.RINGING) voiceCallClientImpl.doTwilioTerminateCall(
                    it.callSid,
                    it.participantId,
                )
            }
        }
    }

    override fun onCallConnected() {
        isCallJustStarted = false
    }

    override fun onInCallAlert(
        alertType: InCallAlertEnum,
        participantName: String,
    ) {
        // The alert is emitted for every type; only the two types below trigger extra work.
        updateAlertFlow(alertType, participantName)
        when (alertType) {
            InCallAlertEnum.ON_RECONNECTED -> onCallReconnected()
            InCallAlertEnum.CALL_QUALITY_ISSUES_UNABLE_TO_RECONNECT -> onCallUnableToReconnect()
            else -> {}
        }
    }

    private fun onCallReconnected() {
        // Emptying the list makes updateParticipantStatus rebuild it from the cached contacts. The
        // force flag ensures the rebuilt list is published even if the refreshed statuses match no
        // one.
        forceUpdateList = true
        participantsFlow.update { emptyList() }
        updateAlertFlow(InCallAlertEnum.NO_ACTIVE_ERROR, "")
        voiceCallClientImpl.doTwilioGetAllParticipantsStatus(conferenceName)
    }

    override fun onActiveCallChanged(isActive: Boolean) {
        if (!isActive) {
            eventsFlow.update { ConferenceEvent.ON_ACTIVE_CALL_ENDED }
        }
        // The list is rebuilt for both true and false, which resets every participant to IDLE from
        // the cached contacts.
        participantsFlow.value = buildParticipantsList(
            alarmApplication.getCachedResponse(VoiceContactListResult::class.java)?.voiceContacts.orEmpty(),
        ).toMutableList()
    }

    override fun onCallInviteCancelled() {
        inviteEventsFlow.update { "CALL_INVITE_CANCELED" }
    }

    override fun onCallNotFound() {
        cancelTimerResources()
        eventsFlow.update { ConferenceEvent.CALL_NOT_FOUND }
    }

    override fun onIncomingCallReceived() {
        inviteEventsFlow.update { "" }
        eventsFlow.update { ConferenceEvent.ON_INITIAL_CALL_INVITE_RECEIVED }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(
        requestClass: T,
        e: HttpException?,
    ) {
        // The participant id is read from the request's "toIdentity" parameter. A failed removal
        // restores CONNECTED. A failed add maps "469" to IDLE, unless the participant is already
        // CONNECTED, since "469" is in callEventsList.
        when (requestClass) {
            is RemoveConferenceParticipantRequest -> {
                requestClass.requestParams["toIdentity"]?.let {
                    updateParticipantStatus(it, "connected")
                }
            }
            is AddConferenceParticipantRequest -> {
                requestClass.requestParams["toIdentity"]?.let {
                    updateParticipantStatus(it, "469")
                }
            }
        }
        // Set for every failed request, including types not matched above.
        eventsFlow.update { ConferenceEvent.GENERIC_INTERNAL_ERROR }
    }

    override fun onTwilioConnectFailure() {
        cancelTimerResources()
        eventsFlow.update { ConferenceEvent.ON_TWILIO_CONNECT_FAILURE }
    }

    override fun setBridgingEnabled(isEnabled: Boolean) {
        // Only the two idle statuses swap; in-call statuses are untouched. Example: isEnabled true
        // gives newStatus IDLE and oldStatus IDLE_DISABLED, so only IDLE_DISABLED entries become
        // IDLE.
        participantsFlow.update { participants ->
            val newStatus = if (isEnabled) ParticipantStatus.IDLE else ParticipantStatus.IDLE_DISABLED
            val oldStatus = if (newStatus == ParticipantStatus.IDLE) ParticipantStatus.IDLE_DISABLED else ParticipantStatus.IDLE
            participants.map {
                if (it.status == oldStatus) {
                    ConferenceParticipant(it.participantId, it.nickName, it.profilePhoto, newStatus)
                } else {
                    it
                }
            }
        }
    }

    override fun setRemovingParticipant(participantId: String) {
        participantsFlow.update { participants ->
            participants.map {
                if (it.participantId == participantId) {
                    it.copy(status = ParticipantStatus.REMOVING)
                } else {
                    it
                }
            }
        }
    }

    override fun releaseConference() {
        voiceCallClientImpl.unregisterFromDelegates()
    }

    private fun onCallUnableToReconnect() {
        // The order is needed. The forced empty update rebuilds the contacts as IDLE and publishes
        // them, which raises LAST_IN_CALL because none are in call. Bridging is then disabled, and
        // the scope is cancelled last, after those alerts have been launched.
        forceUpdateList = true
        eventsFlow.value = ConferenceEvent.CALL_UNABLE_TO_RECONNECT
        participantsFlow.value = emptyList()
        updateParticipantStatus(emptyList())
        setBridgingEnabled(false)
        cancelTimerResources()
    }

    private fun updateParticipantStatus(participantList: List<ParticipantStatusResult>) {
        val newParticipants =
            participantsFlow.value.toMutableList().ifEmpty {
                buildParticipantsList(
                    alarmApplication
                        .getCachedResponse(VoiceContactListResult::class.java)?.voiceContacts
                        .orEmpty(),
                ).toMutableList()
            }
        var isNewUpdate = false
        for (statusResult in participantList) {
            // Results for ids that are not in the list are ignored and do not count as an update.
            val newIndex = newParticipants.indexOfFirst { it.participantId == statusResult.participantId }
            if (newIndex >= 0) {
                if (newParticipants[newIndex].status == ParticipantStatus.CONNECTED &&
                    callEventsList.contains(statusResult.participantStatus)
                ) {
                    // A CONNECTED participant is never moved back by a code in callEventsList. This
                    // entry is skipped, and later entries in the same list are still applied.
                    continue
                }
                // An empty callSid keeps the stored one. Example: a RINGING entry with callSid "A"
                // that gets "427" and "" becomes CONNECTED with "A".
                newParticipants[newIndex] = newParticipants[newIndex].copy(
                    status = ParticipantStatus.getParticipantStatus(statusResult.participantStatus),
                    callSid = statusResult.callSid.ifEmpty { newParticipants[newIndex].callSid },
                )
                isNewUpdate = true
            }
        }
        if (isNewUpdate || forceUpdateList) {
            participantsFlow.value = newParticipants
            // An alert is raised on each publish that leaves nobody in call, not just on the
            // change to zero.
            if (getCurrentlyInCallCount() == 0) {
                onInCallAlert(InCallAlertEnum.LAST_IN_CALL)
            }
            forceUpdateList = false
        }
    }

    private fun updateParticipantStatus(
        participantId: String,
        participantStatus: String,
        callSid: String = "",
    ) {
        updateParticipantStatus(listOf(ParticipantStatusResult(participantId, participantStatus, callSid)))
    }

    /**
     * Counts RINGING, CONNECTED and REMOVING entries; onTick uses a count of zero to run the
     * end-of-call countdown.
     */
    private fun getCurrentlyInCallCount() = participantsFlow.value.count { it.status.inCall }

    private fun isAtLastOneParticipantConnected() = participantsFlow.value.any { it.status == ParticipantStatus.CONNECTED }

    /**
     * Returns an empty string when the id is not in the current list.
     */
    override fun getParticipantName(participantId: String) =
        participantsFlow.value.find { it.participantId == participantId }?.nickName ?: ""

    companion object
}
