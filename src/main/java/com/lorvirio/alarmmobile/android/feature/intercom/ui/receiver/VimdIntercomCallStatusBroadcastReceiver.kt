package com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * [BroadcastReceiver] which listens for intents that indicate VIMD intercom call status.
 */
class VimdIntercomCallStatusBroadcastReceiver(
    private val listener: VimdIntercomCallStatusBroadcastReceiverListener
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, a null action or any other action is ignored.
        when (intent?.action) {
            // Triggered if the broadcast was sent to dismiss the incoming call action sheet.
            "com.lorvirio.alarmmobile.action.DISMISS_INCOMING_CALL_ACTION_SHEET" ->
                listener.onBroadcastReceived()
        }
    }

    /**
     * Get the intent filters to listen to for this broadcast receiver.
     */
    fun getIntentFilters(): IntentFilter {
        return IntentFilter().apply {
            // This must match the action string in onReceive, or the listener is never called.
            addAction("com.lorvirio.alarmmobile.action.DISMISS_INCOMING_CALL_ACTION_SHEET")
        }
    }
}
