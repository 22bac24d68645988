/*
 * Forwards Bluetooth adapter, location mode and NFC adapter broadcasts to an optional listener so
 * it can recompute credentials state, and provideIntentFilter supplies those actions for
 * registration.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.nfc.NfcAdapter

/**
 * Broadcast Receiver for handling credentials-related broadcasts.
 */
internal class CredentialsBroadcastReceiver(
    private val listener: CredentialsBroadcastReceiverListener? = null // Required for refreshing state.
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The action check matches the filter's three actions, so unrelated intents trigger
        // nothing even under a broader filter; intent extras are ignored.
        if (intent != null && (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED ||
                        intent.action == LocationManager.MODE_CHANGED_ACTION ||
                        intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        ) {
            // With no listener the broadcast is dropped.
            listener?.refreshCredentialsState()
        }
    }

    /**
     * Provides an IntentFilter describing intents that this receiver is meant to receive.
     */
    fun provideIntentFilter() = IntentFilter().apply {
        addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction(LocationManager.MODE_CHANGED_ACTION)
    }
}
