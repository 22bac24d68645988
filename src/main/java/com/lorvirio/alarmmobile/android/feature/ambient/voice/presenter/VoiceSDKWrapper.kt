/*
 * Thin wrapper over the Twilio Voice SDK's static calls: it places an outgoing call with an access
 * token, and registers or unregisters that token with an FCM push token for incoming calls.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

import android.content.Context
import com.twilio.voice.Call
import com.twilio.voice.ConnectOptions
import com.twilio.voice.RegistrationListener
import com.twilio.voice.UnregistrationListener
import com.twilio.voice.Voice

class VoiceSDKWrapper {

    fun startCall(
        context: Context,
        callListener: Call.Listener,
        accessToken: String,
    ): Call {
        // Only the access token is set on the options; no call parameters are added.
        val connectOptions = ConnectOptions.Builder(accessToken).build()
        return Voice.connect(context, connectOptions, callListener)
    }

    fun registerToken(accessToken: String, firebaseToken: String, listener: RegistrationListener) {
        Voice.register(accessToken, Voice.RegistrationChannel.FCM, firebaseToken, listener)
    }

    fun unRegisterToken(accessToken: String, firebaseToken: String, listener: UnregistrationListener) {
        Voice.unregister(accessToken, Voice.RegistrationChannel.FCM, firebaseToken, listener)
    }
}
