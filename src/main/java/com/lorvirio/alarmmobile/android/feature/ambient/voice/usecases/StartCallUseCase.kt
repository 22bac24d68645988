package com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.TwilioGenerateTokenClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceToastDispatcher
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioAccessTokenResult
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Use case for starting a Twilio call.  Request an access token from the backend and use that to
 * call [VoiceCallHandler.startCall] on success, or dispatch a toast notification on failure.
 *
 * @param alarmApplication The instance of [AlarmApplication], needed for construction of
 * [TwilioGenerateTokenClient] and [VoiceToastDispatcher].
 * @param voiceCallHandler The instance of [VoiceCallHandler] to use for making a voice call.
 * @param injectorUtils For injecting the [TwilioGenerateTokenClient] and [VoiceToastDispatcher]
 * objects on demand.
 * @param calleeId The client ID of the callee for whom to request an access token.
 * @param postExecute A function to run once a token response has been handled.
 */
class StartCallUseCase(
        private val alarmApplication: AlarmApplication,
        private val voiceCallHandler: VoiceCallHandler,
        private val injectorUtils: VoiceInjectorUtils = VoiceInjectorUtils(),
        private val calleeId: String,
        private val postExecute: () -> Unit
) : BaseUseCasesAlarmClientListener() {

    /**
     * Lazy so the client is built on first use in run, with this use case passed as the listener
     * that receives the token response.
     */
    private val twilioGenerateTokenClient: TwilioGenerateTokenClient by lazy {
        injectorUtils.provideTwilioGenerateTokenClient(alarmApplication, this)
    }

    /**
     * Built only when a token request fails, since only onRequestFailed shows a toast.
     */
    private val voiceToastDispatcher: VoiceToastDispatcher by lazy {
        injectorUtils.provideVoiceToastDispatcher(alarmApplication.context)
    }

    /**
     * Registering as delegate comes before the request so the response is delivered to this
     * listener.
     */
    fun run() {
        twilioGenerateTokenClient.registerAsDelegate()
        twilioGenerateTokenClient.doTwilioGenerateTokenRequest(calleeId, false)
    }

    /**
     * A call starts only for a TwilioAccessTokenResult, but the delegate is detached and
     * postExecute runs for every response that reaches here.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        if (response is TwilioAccessTokenResult) {
            voiceCallHandler.startCall(response.accessToken, response.conferenceName, calleeId)
        }
        twilioGenerateTokenClient.unregisterFromDelegates()
        postExecute.invoke()
    }

    /**
     * Only failures of the token request show a toast and detach the delegate. postExecute runs
     * only from onUpdate, not from this path.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, e: HttpException?) {
        super.onRequestFailed(requestClass, e)
        if (requestClass is TwilioGenerateTokenRequest) {
            voiceToastDispatcher.showGenericInternalErrorToast()
            twilioGenerateTokenClient.unregisterFromDelegates()
        }
    }
}
