package com.lorvirio.alarmmobile.bluetooth.common.util

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Broadcast receiver for Bluetooth states
 *
 * @property listener Callback when Bluetooth state changes
 */
class BluetoothBroadcastReceiver(private val listener: BluetoothStateListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            // Null when the intent has no extras; a missing extra reads as 0, which matches
            // neither state below.
            val bluetoothState = intent.extras?.getInt(BluetoothAdapter.EXTRA_STATE)
            // Transitional states such as turning on or off are ignored, so listeners hear only
            // settled on and off.
            when (bluetoothState) {
                BluetoothAdapter.STATE_OFF -> handleBluetoothDisabled()
                BluetoothAdapter.STATE_ON -> handleBluetoothEnabled()
            }
        }
    }

    /**
     * Handle when Bluetooth is disabled
     *
     * Send signal to listener that Bluetooth is disabled
     */
    private fun handleBluetoothDisabled() {
        listener.onBluetoothDisabled()
    }

    /**
     * Handle when Bluetooth is enabled
     *
     * Send signal to listener that Bluetooth is enabled
     */
    private fun handleBluetoothEnabled() {
        listener.onBluetoothEnabled()
    }

    /**
     * Get the Intent Filter for Bluetooth state events
     *
     * @return Intent Filter object
     */
    fun provideIntentFilter(): IntentFilter {
        // Must match the action checked in onReceive, or received events go unhandled.
        return IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
    }
}
