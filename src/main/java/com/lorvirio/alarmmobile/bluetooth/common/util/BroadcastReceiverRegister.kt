/*
 * Keeps receiver registration behind an interface, so BluetoothStateProviderImpl reaches it only
 * through this contract, whose implementation can be swapped.
 */
package com.lorvirio.alarmmobile.bluetooth.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/**
 * Registration wrapper around broadcast receivers
 */
interface BroadcastReceiverRegister {

    fun registerReceiver(
        context: Context,
        broadcastReceiver: BroadcastReceiver,
        intentFilter: IntentFilter
    )

    /**
     * Pass the same receiver object that was given to registerReceiver.
     */
    fun unregisterReceiver(
        context: Context,
        broadcastReceiver: BroadcastReceiver
    )
}
