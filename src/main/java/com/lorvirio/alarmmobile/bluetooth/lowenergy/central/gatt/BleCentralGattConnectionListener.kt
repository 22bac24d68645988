/*
 * Declares the callbacks a consumer receives for each stage of a GATT connection, on top of the
 * inherited Bluetooth requirement error and scanner callbacks.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorListener
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScannerListener

interface BleCentralGattConnectionListener : BluetoothRequirementErrorListener, BleCentralScannerListener {
    fun onConnectingToBluetoothGatt()
    fun onBluetoothGattConnected()
    fun onBluetoothGattServicesDiscovered()
    fun onBluetoothGattDisconnected()
    fun onBluetoothGattDisconnectFromBluetoothDisabled()
    fun onBluetoothGattError(errorStatusCode: Int)
}
