/*
 * Turns a token call into a TwilioGenerateTokenRequest made by VoiceRequestBuilder and queues it
 * with a micro-API listener from the same builder. Only updates for that one request class count
 * as relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Implementation of [TwilioGenerateTokenClient]
 *
 */
class TwilioGenerateTokenClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val voiceRequestBuilder: VoiceRequestBuilder = VoiceRequestBuilder()
): AlarmClientImpl(application, requestProcessor, listener), TwilioGenerateTokenClient
{
    // The match is by canonical class name, so a null name or any other request class returns
    // false.
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == TwilioGenerateTokenRequest::class.java.canonicalName
    }

    // Override functions from interface
    override fun doTwilioGenerateTokenRequest(toIdentity: String, forceReadUserPrefEnabledOnly: Boolean) {
        // Token time to live and flags are sent as fixed values
        val twilioGenerateTokenRequest = voiceRequestBuilder.buildTwilioGenerateTokenRequest(toIdentity, forceReadUserPrefEnabledOnly, 2, 68)
        // The listener is built for this same request object and the inherited
        // mAppNetworkInterface, pairing the response with the request that was queued.
        queueBaseRequest(twilioGenerateTokenRequest, voiceRequestBuilder.buildMicroApiRequestListener(twilioGenerateTokenRequest, mAppNetworkInterface))
    }
}
