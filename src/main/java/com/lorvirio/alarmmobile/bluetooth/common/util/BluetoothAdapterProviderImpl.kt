package com.lorvirio.alarmmobile.bluetooth.common.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Gives the device's Bluetooth adapter through the system BluetoothManager.
 */
object BluetoothAdapterProviderImpl : BluetoothAdapterProvider {
    override fun getBluetoothAdapter(context: Context): BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
}
