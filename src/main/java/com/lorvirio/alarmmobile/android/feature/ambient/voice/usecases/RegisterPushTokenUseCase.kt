/*
 * Registers a Firebase push token with the Twilio Voice SDK through VoiceSDKWrapper, passing
 * itself as the RegistrationListener so the SDK's outcome comes back to onRegistered or onError.
 * Both outcomes are only logged, so a caller of run gets no result and nothing is retried.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases

import com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter.VoiceSDKWrapper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.twilio.voice.RegistrationException
import com.twilio.voice.RegistrationListener

/**
 * Use case for registering push tokens. If the attempt to register fails, the failure is logged.
 */
class RegisterPushTokenUseCase(
    private val accessToken: String,
    private val firebaseToken: String,
    private val voiceSDKWrapper: VoiceSDKWrapper = VoiceSDKWrapper()
) : RegistrationListener {

    /**
     * Starts the registration and returns at once; the outcome arrives later through one of the
     * two callbacks below.
     */
    fun run() {
        BaseLogger.pd("UseCase Run: firebaseToken=$firebaseToken")
        voiceSDKWrapper.registerToken(accessToken, firebaseToken, this)
    }

    override fun onRegistered(accessToken: String, fcmToken: String) {
        BaseLogger.pd("Push token successfully registered: $fcmToken")
    }

    /**
     * Logs the exception together with the FCM token the SDK reports; nothing is rethrown.
     */
    override fun onError(registrationException: RegistrationException, accessToken: String, fcmToken: String) {
        BaseLogger.pe(registrationException, "PushToken registration error: fcmToken=$fcmToken")
    }
}
