/*
 * Abstracts obtaining a BluetoothAdapter for a Context; callers must handle a null result.
 */
package com.lorvirio.alarmmobile.bluetooth.common.util

import android.bluetooth.BluetoothAdapter
import android.content.Context

interface BluetoothAdapterProvider {

    fun getBluetoothAdapter(context: Context): BluetoothAdapter?
}
