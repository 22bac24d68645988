/*
 * Callbacks for adapter power, connection and scan states, the closest or nearby devices found,
 * notification payloads, and errors delivered as the triggering `WlBluetoothEvent`.
 */
package com.galvavel.leafble

import android.bluetooth.BluetoothDevice

import com.galvavel.leafble.utilities.WlBleResult

interface WlBluetoothEventListener {
    fun bleOff()
    fun bleOn()
    fun connected()
    fun disconnected()
    fun connecting()
    fun scanning()
    fun closestDevice(device: BluetoothDevice?, rssi: Int?, uid: ByteArray?)
    fun nearbyDevices(devices: ArrayList<WlBleResult>)
    fun error(error: WlBluetoothEvent)

    fun stopped()

    fun notification(notification: ByteArray)
}
