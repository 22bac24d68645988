package com.lorvirio.alarmmobile.bluetooth.common.util

/**
 * Told when Bluetooth is switched on or off.
 */
interface BluetoothStateListener {
    fun onBluetoothEnabled()

    fun onBluetoothDisabled()
}
