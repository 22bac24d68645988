/*
 * Represents each GATT connection stage as a sealed event; only BleGattError carries data, an
 * integer status code, and only Connecting is a data object.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

sealed class BleGattConnectionEvent {
    data object Connecting : BleGattConnectionEvent()
    object BleGattConnected : BleGattConnectionEvent()
    object BleGattServicesDiscovered : BleGattConnectionEvent()
    object BleGattDisconnectFromBluetoothDisabled : BleGattConnectionEvent()
    object BleGattDisconnected : BleGattConnectionEvent()
    class BleGattError(
        val errorStatusCode: Int
    ) : BleGattConnectionEvent()
}
