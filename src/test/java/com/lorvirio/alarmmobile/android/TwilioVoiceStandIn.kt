package com.lorvirio.alarmmobile.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.twilio.voice.Call
import com.twilio.voice.CallInvite
import com.twilio.voice.ConnectOptions
import com.twilio.voice.MessageListener
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow

/**
 * Stand-in for the native library of the Twilio Voice SDK (libtwilio_voice_android_so), which can't
 * be loaded on this JVM: loading it does nothing, and its check of a push payload (is it a Twilio
 * call invite?) is made from the payload's message type and call fields. Every push passes that
 * check first (TwilioFirebaseMessageHandler). A test class takes it with
 * `@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])`.
 * A call invite's push is handed to the app's listener as an invite; a call that the app connects
 * (with [OutgoingCall] too) carries no audio: it rings and is
 * connected at once, and ends when the app hangs up, each told to the app's listener as the
 * SDK's native part tells it.
 */
@Implements(className = "com.twilio.voice.Voice", isInAndroidSdk = false)
class TwilioVoiceStandIn {

    companion object {
        @JvmStatic
        @Implementation
        fun loadLibrary(context: Context) {
        }

        /** A call invite's push (its check passed): the invite is handed to the app's listener. */
        @JvmStatic
        @Implementation
        fun callNativeHandleMessage(context: Context, data: Map<String, String>, listener: MessageListener,
                                    @ClassName("com.twilio.voice.Call\$EventListener") events: Any?,
                                    messages: Call.CallMessageListener?) {
            val create = CallInvite::class.java.getDeclaredMethod("create", Map::class.java).apply { isAccessible = true }
            val invite = create.invoke(null, data) as CallInvite
            Handler(Looper.getMainLooper()).post { listener.onCallInvite(invite) }
        }

        @JvmStatic
        @Implementation
        fun connect(context: Context, options: ConnectOptions, listener: Call.Listener): Call {
            val call = Call::class.java.getDeclaredConstructor(Context::class.java, String::class.java, Call.Listener::class.java)
                .apply { isAccessible = true }.newInstance(context, options.accessToken, listener)
            val outgoing = Shadow.extract<OutgoingCall>(call)
            Handler(Looper.getMainLooper()).post {
                outgoing.callState = Call.State.RINGING
                listener.onRinging(call)
                outgoing.callState = Call.State.CONNECTED
                listener.onConnected(call)
            }
            return call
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

    /** A call with no audio behind it: its state, mute, and the hang-up that it tells its listener. */
    @Implements(className = "com.twilio.voice.Call", isInAndroidSdk = false)
    class OutgoingCall {
        @RealObject
        lateinit var call: Call
        private var listener: Call.Listener? = null
        var callState = Call.State.CONNECTING
        private var muted = false

        @Implementation
        fun __constructor__(context: Context, accessToken: String, listener: Call.Listener) {
            this.listener = listener
        }

        @Implementation
        fun getState() = callState

        @Implementation
        fun isMuted() = muted

        @Implementation
        fun mute(mute: Boolean) {
            muted = mute
        }

        @Implementation
        fun disconnect() {
            if (callState != Call.State.DISCONNECTED) {
                callState = Call.State.DISCONNECTED
                Handler(Looper.getMainLooper()).post { listener?.onDisconnected(call, null) }
            }
        }

        companion object {
            @JvmStatic
            @Implementation
            fun __staticInitializer__() {
            }
        }
    }
}
