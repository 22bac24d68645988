package com.lorvirio.alarmmobile.bluetooth.common.validation

import android.bluetooth.BluetoothAdapter

/**
 * Tells the state of a Bluetooth adapter; with no adapter given, of the default one.
 */
interface BtStateDetector {
    fun detect(adapter: BluetoothAdapter? = null): BluetoothState
}
