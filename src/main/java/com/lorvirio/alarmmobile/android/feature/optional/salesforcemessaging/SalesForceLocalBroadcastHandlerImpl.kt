/*
 * Turns app-local broadcasts with action "ACTION_SALES_FORCE_PUSH_NOTIFICATION" into
 * onNotificationReceived calls on a single listener. Registering a listener replaces the one held
 * before and re-registers the single receiver. Unregistering has an effect only when it is given
 * the listener currently held.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SalesForceLocalBroadcastHandlerImpl(
    context: Context
) : SalesForceLocalBroadcastHandler {

    companion object {}

    private val localBroadcastManager: LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)
    private var listener: SalesForceBadgeManagerListener? = null

    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            listener?.onNotificationReceived()
        }
    }

    override fun registerListener(listener: SalesForceBadgeManagerListener) {
        this.listener = listener
        // Unregistering first stops repeated registerListener calls from adding the same receiver
        // twice.
        localBroadcastManager.unregisterReceiver(notificationReceiver)
        localBroadcastManager.registerReceiver(
            notificationReceiver,
            IntentFilter("ACTION_SALES_FORCE_PUSH_NOTIFICATION")
        )
    }

    override fun unregisterListener(listener: SalesForceBadgeManagerListener) {
        if (this.listener == listener) {
            this.listener = null
            localBroadcastManager.unregisterReceiver(notificationReceiver)
        }
    }
}
