/*
 * Maps a Bluetooth adapter to a BluetoothState, using the system default adapter when null is
 * passed.
 */
package com.lorvirio.alarmmobile.bluetooth.common.validation

import android.bluetooth.BluetoothAdapter

internal class AndroidBtStateDetector : BtStateDetector {

    override fun detect(adapter: BluetoothAdapter?): BluetoothState {
        return try {
            val localAdapter = adapter ?: BluetoothAdapter.getDefaultAdapter()
            when {
                localAdapter == null -> BluetoothState.BT_NOT_SUPPORTED
                !localAdapter.isEnabled -> BluetoothState.BT_NOT_ENABLED
                else -> BluetoothState.BT_AVAILABLE
            }
        } catch (exception: Exception) {
            // Any exception from the adapter lookup or state query is reported as not supported
            // instead of being thrown.
            BluetoothState.BT_NOT_SUPPORTED
        }
    }
}
