package com.lorvirio.alarmmobile.bluetooth.common.util

import android.content.Context

/**
 * Interface to register or unregister listeners with the provider
 */
interface BluetoothStateProvider {

    fun registerListener(listener: BluetoothStateListener, context: Context)

    /**
     * Pair with registerListener so the listener stops getting state callbacks.
     */
    fun unregisterListener(listener: BluetoothStateListener, context: Context)
}
