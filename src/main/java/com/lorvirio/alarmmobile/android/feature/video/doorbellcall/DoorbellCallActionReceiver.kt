/*
 * Receives broadcast intents for doorbell calls and hands them to a DoorbellCallHandler. An
 * incoming call carries a parcelable DoorbellCallData, while accept and decline carry only the
 * call id string. Any other action, or an intent missing its extra, is dropped without effect.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class DoorbellCallActionReceiver : BroadcastReceiver() {
    /**
     * Each receiver builds its own handler, but calls live in the handler's companion list, so
     * accept and decline still find calls added elsewhere.
     */
    private val callHandler = DoorbellCallHandler(DoorbellCallNotificationHandler)

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (action == ACTION_INCOMING_CALL) {
            // The typed getParcelableExtra overload is used when isVersionAtLeast13 holds; older
            // releases fall back to the deprecated untyped one.
            val data = if (BaseVersionUtils.isVersionAtLeast13()) {
                intent.getParcelableExtra(EXTRA_DOORBELL_CALL_DATA, DoorbellCallData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<DoorbellCallData>(EXTRA_DOORBELL_CALL_DATA)
            }

            data?.let {
                callHandler.onIncomingCall(context, it)
            }
        } else if (action == ACTION_ACCEPT_CALL) {
            val callId = intent.getStringExtra(EXTRA_DOORBELL_CALL_ID)

            callId?.let {
                callHandler.onAcceptCall(context, it)
            }
        } else if (action == ACTION_DECLINE_CALL) {
            val callId = intent.getStringExtra(EXTRA_DOORBELL_CALL_ID)

            callId?.let {
                callHandler.onDeclineCall(context, it)
            }
        }
    }

    companion object {
        /**
         * The incoming action and its data extra are private, so only this class can name them.
         * Accept, decline and the call id extra are public for other code to build intents with.
         */
        private val ACTION_INCOMING_CALL = DoorbellCallActionReceiver::class.qualifiedName + ".ACTION_INCOMING_CALL"
        val ACTION_ACCEPT_CALL = DoorbellCallActionReceiver::class.qualifiedName + ".ACTION_ACCEPT_CALL"
        val ACTION_DECLINE_CALL = DoorbellCallActionReceiver::class.qualifiedName + ".ACTION_DECLINE_CALL"
        private val EXTRA_DOORBELL_CALL_DATA = DoorbellCallActionReceiver::class.qualifiedName + ".EXTRA_DOORBELL_CALL_DATA"
        val EXTRA_DOORBELL_CALL_ID = DoorbellCallActionReceiver::class.qualifiedName + ".EXTRA_DOORBELL_CALL_ID"
    }
}
