/*
 * Builds the broadcast intents that tell DoorbellCallActionReceiver to accept or decline one
 * doorbell call, identified by its call id.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall

import android.content.Context
import android.content.Intent

class DoorbellCallIntentFactory {

    /**
     * The accept and decline intents differ only in their action, which keeps the PendingIntents
     * built from them distinct.
     */
    fun acceptCallIntent(context: Context, callId: String) =
        Intent(context, DoorbellCallActionReceiver::class.java)
            .setAction(DoorbellCallActionReceiver.ACTION_ACCEPT_CALL)
            .putExtra(DoorbellCallActionReceiver.EXTRA_DOORBELL_CALL_ID, callId)

    fun declineCallIntent(context: Context, callId: String) =
        Intent(context, DoorbellCallActionReceiver::class.java)
            .setAction(DoorbellCallActionReceiver.ACTION_DECLINE_CALL)
            .putExtra(DoorbellCallActionReceiver.EXTRA_DOORBELL_CALL_ID, callId)
}
