package com.lorvirio.alarmmobile.android

import android.content.Context
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the native library of the Twilio Voice SDK (libtwilio_voice_android_so), which can't
 * be loaded on this JVM: loading it does nothing, and its check of a push payload (is it a Twilio
 * call invite?) is made from the payload's message type and call fields. Every push passes that
 * check first (TwilioFirebaseMessageHandler). A test class takes it with
 * `@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])`.
 */
@Implements(className = "com.twilio.voice.Voice", isInAndroidSdk = false)
class TwilioVoiceStandIn {

    companion object {
        @JvmStatic
        @Implementation
        fun loadLibrary(context: Context) {
        }
    }

    @Implements(className = "com.twilio.voice.CallInvite", isInAndroidSdk = false)
    class CallInviteCheck {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsValid(keys: Array<String>, values: Array<String>): Boolean {
                val data = keys.zip(values).toMap()
                return data["twi_message_type"] == "twilio.voice.call" &&
                    listOf("twi_call_sid", "twi_account_sid", "twi_from", "twi_to").all { !data[it].isNullOrEmpty() }
            }
        }
    }
}
