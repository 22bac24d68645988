package com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.TwilioGenerateTokenClient
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceToastDispatcher
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioAccessTokenResult
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Use case for updating the Twilio voice push tokens.
 *
 * @param alarmApplication The instance of [AlarmApplication], needed for construction of
 * [TwilioGenerateTokenClient] and [VoiceToastDispatcher].
 * @param newFirebaseToken The new token received from the Firebase push token interface, to be
 * registered with Twilio.
 * @param injectorUtils For injecting the [TwilioGenerateTokenClient], [VoiceToastDispatcher], and
 * [RegisterPushTokenUseCase] objects on demand.
 */
class UpdateVoicePushTokenUseCase(
    private val alarmApplication: AlarmApplication,
    private val newFirebaseToken: String,
    private val injectorUtils: VoiceInjectorUtils = VoiceInjectorUtils()
) : BaseUseCasesAlarmClientListener() {

    /**
     * Lazy so the client is created on first use in run, with this object as the listener for the
     * token response.
     */
    private val twilioGenerateTokenClient: TwilioGenerateTokenClient by lazy {
        injectorUtils.provideTwilioGenerateTokenClient(alarmApplication, this)
    }

    private val voiceToastDispatcher: VoiceToastDispatcher by lazy {
        injectorUtils.provideVoiceToastDispatcher(alarmApplication.context)
    }

    /**
     * Registering as delegate comes before the request so the response reaches onUpdate. The
     * request is made without the callee arguments that StartCallUseCase passes.
     */
    fun run() {
        BaseLogger.pd("UseCase Run: newFirebaseToken=$newFirebaseToken")
        twilioGenerateTokenClient.registerAsDelegate()
        twilioGenerateTokenClient.doTwilioGenerateTokenRequest()
    }

    /**
     * The new access token is used to register newFirebaseToken with Twilio; any other response
     * type registers nothing. The delegate is detached for every response, so this object stops
     * receiving client events.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        if (response is TwilioAccessTokenResult) {
            injectorUtils.provideRegisterPushTokenUseCase(response.accessToken, newFirebaseToken).run()
        }
        twilioGenerateTokenClient.unregisterFromDelegates()
    }

    /**
     * Only failures of the token request show a toast and detach the delegate; failures of other
     * request types are ignored.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, e: HttpException?) {
        super.onRequestFailed(requestClass, e)
        if (requestClass is TwilioGenerateTokenRequest) {
            voiceToastDispatcher.showGenericInternalErrorToast()
            twilioGenerateTokenClient.unregisterFromDelegates()
        }
    }

}
