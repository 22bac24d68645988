package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

/**
 * Supports adding and removing conference participants in addition to voice contact requests.
 */
interface VoiceCallClient: VoiceContactClient {
    /**
     * Both parameters are Strings, so swapping participantId and conferenceName still compiles;
     * keep this order at call sites.
     */
    fun doAddConferenceParticipant(participantId: String, conferenceName: String)
    fun doRemoveConferenceParticipant(participantId: String, conferenceName: String)
}
