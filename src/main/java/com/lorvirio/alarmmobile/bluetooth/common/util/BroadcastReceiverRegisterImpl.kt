/*
 * Forwards receiver registration and removal straight to the Context passed in each call, and
 * keeps no state of its own.
 */
package com.lorvirio.alarmmobile.bluetooth.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/**
 * Registers receivers on the given context.
 */
class BroadcastReceiverRegisterImpl : BroadcastReceiverRegister {
    override fun registerReceiver(context: Context, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not registered on that context;
     * the exception is not caught here.
     */
    override fun unregisterReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver)
    }
}
