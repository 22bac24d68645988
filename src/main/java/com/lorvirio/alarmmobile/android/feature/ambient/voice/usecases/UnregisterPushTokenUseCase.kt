/*
 * Unregisters a Firebase push token from the Twilio Voice SDK through VoiceSDKWrapper, passing
 * itself as the UnregistrationListener so the outcome reaches onUnregistered or onError. Both
 * outcomes are only logged, and run itself returns nothing to its caller.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceSDKWrapper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.twilio.voice.RegistrationException
import com.twilio.voice.UnregistrationListener

/**
 * Use case for un-registering push tokens. If the attempt to unregister fails, the failure is logged.
 */
class UnregisterPushTokenUseCase(
    private val accessToken: String,
    private val firebaseToken: String,
    private val voiceSDKWrapper: VoiceSDKWrapper = VoiceSDKWrapper()
) : UnregistrationListener {

    /**
     * Starts the unregistration and returns at once; the result comes later through one of the
     * callbacks below.
     */
    fun run() {
        BaseLogger.pd("UseCase Run: firebaseToken=$firebaseToken")
        voiceSDKWrapper.unRegisterToken(accessToken, firebaseToken, this)
    }

    /**
     * These parameters are nullable, so a null token is logged as the text "null" by the string
     * template.
     */
    override fun onUnregistered(accessToken: String?, fcmToken: String?) {
        BaseLogger.pd("Push token successfully unregistered: $fcmToken")
    }

    override fun onError(registrationException: RegistrationException?, accessToken: String?, fcmToken: String?) {
        BaseLogger.pe(registrationException, "PushToken un-register error: fcmToken=$fcmToken")
    }
}
