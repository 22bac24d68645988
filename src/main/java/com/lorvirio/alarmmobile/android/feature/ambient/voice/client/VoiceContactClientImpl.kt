/*
 * Fetches the voice contact list by building a VoiceContactRequest and queueing it with a matching
 * micro-API listener. The class is open, and its builder is protected, so subclasses such as
 * VoiceCallClientImpl share one builder instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.VoiceContactRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Implementation of [VoiceContactClient]
 */
open class VoiceContactClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener?,
    protected val voiceRequestBuilder: VoiceRequestBuilder = VoiceRequestBuilder()
): AlarmClientImpl(application, requestProcessor, listener), VoiceContactClient
{
    // Only VoiceContactRequest counts here. Subclasses widen this check by calling super first.
    override fun isUpdateRelevant(className: String?): Boolean =
        className == VoiceContactRequest::class.java.canonicalName

    // Override functions from interface
    override fun getVoiceContactList() {
        // A new request object is made on every call, so repeated calls queue separate requests.
        val voiceContactRequest = voiceRequestBuilder.buildVoiceContactRequest()

        queueBaseRequest(voiceContactRequest, voiceRequestBuilder.buildMicroApiRequestListener(voiceContactRequest, mAppNetworkInterface))
    }
}
