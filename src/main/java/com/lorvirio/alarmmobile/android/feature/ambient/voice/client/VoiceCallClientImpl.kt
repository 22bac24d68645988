/*
 * Extends the voice contact client with conference and call-control requests. Each method builds
 * its request through the VoiceRequestBuilder inherited from VoiceContactClientImpl, then hands it
 * to queueBaseRequest along with a listener made for that same request. Update relevance keeps the
 * parent's check and adds the four request classes queued here, plus AmbientVoiceNullRequest.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.AddConferenceParticipantRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.AmbientVoiceNullRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.RemoveConferenceParticipantRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGetAllParticipantsStatus
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioTerminateCallRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Implementation of voice call client [VoiceCallClient]
 */
class VoiceCallClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    voiceRequestBuilder: VoiceRequestBuilder = VoiceRequestBuilder()
): VoiceContactClientImpl(application, requestProcessor, listener, voiceRequestBuilder), VoiceCallClient {
    /**
     * The parent check covers VoiceContactRequest, and the list adds five more class names. A null
     * className equals none of them, so it returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
            super.isUpdateRelevant(className)
            ||
            className in listOf(
                TwilioGetAllParticipantsStatus::class.java.canonicalName,
                AmbientVoiceNullRequest::class.java.canonicalName,
                AddConferenceParticipantRequest::class.java.canonicalName,
                RemoveConferenceParticipantRequest::class.java.canonicalName,
                TwilioTerminateCallRequest::class.java.canonicalName
            )

    /**
     * Queries participant status for the named conference. This method is not declared in
     * VoiceCallClient, so callers need the concrete VoiceCallClientImpl type to reach it.
     */
    fun doTwilioGetAllParticipantsStatus(conferenceName: String) {
        val twilioGetAllParticipantsRequest = voiceRequestBuilder.buildTwilioGetAllParticipantsStatus(conferenceName)

        // Build the request first, because the listener is created around that exact instance
        // before both are queued together.
        queueBaseRequest(
                twilioGetAllParticipantsRequest,
                voiceRequestBuilder.buildMicroApiRequestListener(twilioGetAllParticipantsRequest, mAppNetworkInterface)
        )
    }

    /**
     * Creates a request for adding a participant to a conference.
     *
     */
    override fun doAddConferenceParticipant(participantId: String, conferenceName: String) {
        // The builder takes participantId before conferenceName, the same order as this method's
        // parameters.
        val addConferenceParticipantRequest = voiceRequestBuilder.buildAddConferenceParticipantRequest(participantId, conferenceName)

        queueBaseRequest(
                addConferenceParticipantRequest,
                voiceRequestBuilder.buildMicroApiRequestListener(addConferenceParticipantRequest, mAppNetworkInterface)
        )
    }

    /**
     * Attempting to Remove an added contact from a conference group by ParticipantId (contact id) and
     * conferenceName in question.
     *
     */
    override fun doRemoveConferenceParticipant(participantId: String, conferenceName: String) {
        // The arguments keep the same order as in the add request, so one participant and
        // conference pair can be added and later removed with identical values.
        val removeConferenceParticipantRequest = voiceRequestBuilder.buildRemoveConferenceParticipantRequest(participantId, conferenceName)

        queueBaseRequest(
                removeConferenceParticipantRequest,
                voiceRequestBuilder.buildMicroApiRequestListener(removeConferenceParticipantRequest, mAppNetworkInterface)
        )
    }

    /**
     * Requests termination of a call identified by the initiator call sid and participant id.
     */
    fun doTwilioTerminateCall(initiatorCallSid: String, participantId: String){
        // Unlike add and remove, the first argument here is a call sid and participantId comes
        // second, matching the builder's order.
        val twilioTerminateCall = voiceRequestBuilder.buildTwilioTerminateCallRequest(initiatorCallSid, participantId)

        // This follows the same queue pattern as the other requests, so its updates arrive under
        // TwilioTerminateCallRequest, which isUpdateRelevant accepts.
        queueBaseRequest(
                twilioTerminateCall,
                voiceRequestBuilder.buildMicroApiRequestListener(twilioTerminateCall, mAppNetworkInterface)
        )
    }
}
