/*
 * Creates each voice web-service request used by the voice clients. Every build method passes its
 * arguments straight to the request constructor, in the same order. Listener creation comes from
 * BaseMicroApiRequestListenerBuilder, which the clients call as buildMicroApiRequestListener on
 * this same object. The clients take an instance as a default constructor argument, so a different
 * builder can be passed in.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.AddConferenceParticipantRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.RemoveConferenceParticipantRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGetAllParticipantsStatus
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioTerminateCallRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.VoiceContactRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder

class VoiceRequestBuilder: BaseMicroApiRequestListenerBuilder()
{
    /**
     * Takes no arguments, so every contact request is built the same way.
     */
    fun buildVoiceContactRequest() = VoiceContactRequest()

    /**
     * tokenTimeToLive and flags are passed on without checks. TwilioGenerateTokenClientImpl always
     * supplies 2 and 68 for them.
     */
    fun buildTwilioGenerateTokenRequest(toIdentity: String,
                                                forceReadUserPrefEnabledOnly: Boolean,
                                                tokenTimeToLive: Int,
                                                flags: Int
    ):TwilioGenerateTokenRequest {
        return TwilioGenerateTokenRequest(toIdentity, forceReadUserPrefEnabledOnly, tokenTimeToLive, flags)
    }

    /**
     * Only the conference name identifies which participant statuses are requested.
     */
    fun buildTwilioGetAllParticipantsStatus(conferenceName: String): TwilioGetAllParticipantsStatus{
        return TwilioGetAllParticipantsStatus(conferenceName)
    }

    fun buildAddConferenceParticipantRequest(participantId: String, conferenceName: String): AddConferenceParticipantRequest{
        return AddConferenceParticipantRequest(participantId, conferenceName)
    }

    /**
     * Takes participantId first, then conferenceName, mirroring the add request.
     */
    fun buildRemoveConferenceParticipantRequest(participantId: String, conferenceName: String): RemoveConferenceParticipantRequest {
        return RemoveConferenceParticipantRequest(participantId,conferenceName)
    }

    /**
     * The call sid comes first and participantId second, the reverse of where participantId sits
     * in the conference requests.
     */
    fun buildTwilioTerminateCallRequest(initiatorCallSid: String, participantId: String): TwilioTerminateCallRequest{
        return TwilioTerminateCallRequest(initiatorCallSid, participantId)
    }
}
