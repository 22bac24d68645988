/*
 * Receives push-message data and hands it to the Twilio Voice SDK, which parses it and calls back
 * into this class as the MessageListener. A new invite is routed to VoiceCallService with one of
 * two actions, depending on whether a user is logged in. A cancelled invite goes to the service
 * with the cancel action. All service starts use the application context taken from
 * AlarmApplication.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.notification

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.MessageListener
import com.twilio.voice.Voice

class TwilioFirebaseMessageHandler(
    private val alarmApplication: AlarmApplication,
    intentProvider: VoiceIntentProvider?,
) : MessageListener {

    private val appContext: Context = alarmApplication.context.applicationContext

    /**
     * A null provider falls back to a fresh VoiceIntentProvider, so callers may omit it outside
     * tests.
     */
    private val _intentProvider: VoiceIntentProvider = intentProvider ?: VoiceIntentProvider()

    fun handleMessage(data: Map<String, String>): Boolean {
        // Returns the SDK's own result. The onCallInvite and onCancelledCallInvite callbacks below
        // run only when the SDK recognises the data as a call message.
        return Voice.handleMessage(appContext, data, this)
    }

    /**
     * When a call invite in received, launch our call invite service action.
     *
     * Handles if user session expired.
     */
    override fun onCallInvite(callInvite: CallInvite) {

        // Login state is read when the invite arrives. For example, a logged-out user gets
        // ACTION_INCOMING_CALL_WHILE_SESSION_EXPIRED carrying the same invite extra, instead of
        // ACTION_INCOMING_CALL.
        when (alarmApplication.isUserLoggedIn) {

            true -> {
                appContext.startService(_intentProvider
                    .getNewIncomingCallServiceAction(appContext, callInvite)
                )
            }

            false -> {
                appContext.startService(
                    _intentProvider
                        .getIncomingCallWhileSessionExpiredServiceAction(appContext,
                            callInvite)
                )
            }
        }
    }

    /**
     * Cancel incoming call.
     */
    override fun onCancelledCallInvite(
        cancelledCallInvite: CancelledCallInvite,
        e: CallException?,
    ) {
        appContext.startService(_intentProvider.getCancelledIncomingCallServiceAction(appContext,
            cancelledCallInvite))
    }
}
