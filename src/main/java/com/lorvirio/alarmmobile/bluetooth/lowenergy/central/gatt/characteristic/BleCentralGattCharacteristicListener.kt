package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnectionListener

import java.util.UUID

/**
 * Callback for characteristic event specific transactions in a BLE GATT operation
 */
interface BleCentralGattCharacteristicListener : BleCentralGattConnectionListener {

    /**
     * Called when attempting to perform a characteristic event on a characteristic
     * that does not exist.
     */
    fun onBluetoothGattCharacteristicDoesNotExist(uuid: UUID)

    /**
     * Called when you're unable to perform a characteristic request, or when an error occured while issuing the request
     * to the Gatt device on the peripheral.
     */
    fun onBluetoothGattCharacteristicOperationError(errorStatus: Int)
}
