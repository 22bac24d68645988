/*
 * Builds a token-generation request whose successful completion unregisters this device's push
 * token. generateRequest creates the request, attaches an anonymous completion listener and
 * returns it without sending it, so the caller must hand it to a request processor. When the
 * response arrives, the handler fetches the current Firebase token. If that token is non-empty,
 * the unregister use case runs with the returned access token and the Firebase token.
 * Collaborators default to concrete implementations and can be replaced through the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices

import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceRequestBuilder
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioAccessTokenResult
import com.lorvirio.alarmmobile.android.notifications.firebase.FireBaseTokenHandler
import com.lorvirio.alarmmobile.android.notifications.firebase.FirebaseTokenHandlerImpl
import com.lorvirio.alarmmobile.android.util.FCMBlockingTokenUpdateListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class VoiceLogoutRequestProvider(
    private val application: AlarmApplication,
    private val injectorUtils: VoiceInjectorUtils = VoiceInjectorUtils(),
    private val voiceRequestBuilder: VoiceRequestBuilder = VoiceRequestBuilder(),
    private val requestProcessor: IRequestProcessor = RequestProcessor(),
    private val fireBaseTokenHandler: FireBaseTokenHandler = FirebaseTokenHandlerImpl
) {

    /**
     * Each call returns a new request with its own listener, and nothing is sent here.
     */
    fun generateRequest(): TwilioGenerateTokenRequest {
        // Identity is left empty; 2 and 68 are the action id and action type used for this request
        val request: TwilioGenerateTokenRequest = voiceRequestBuilder.buildTwilioGenerateTokenRequest(
            "",
            true,
            2,
            68
        )

        val listener = object : BaseMicroApiRequestListener<TwilioAccessTokenResult>(
            request,
            application,
            requestProcessor
        ) {
            override fun notifyHttpRequestComplete(response: TwilioAccessTokenResult) {
                // The Firebase token is delivered through a callback. A null or empty token skips
                // the unregister step silently, so no error reaches the caller.
                fireBaseTokenHandler.updateFirebaseToken(FCMBlockingTokenUpdateListener { firebaseToken ->
                    if (!firebaseToken.isNullOrEmpty()) {
                        injectorUtils.provideUnregisterPushTokenUseCase(
                            response.accessToken,
                            firebaseToken)
                            .run()
                    }
                })
            }
        }

        // The listener is assigned after construction because its constructor needs the request
        // itself.
        request.listener = listener

        return request
    }
}
