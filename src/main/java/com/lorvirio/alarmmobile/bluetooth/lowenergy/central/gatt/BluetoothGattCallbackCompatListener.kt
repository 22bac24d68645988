/*
 * Receives the GATT events forwarded by BluetoothGattCallbackCompat, with all arguments non-null
 * and characteristic values passed explicitly instead of read from the characteristic. Read, write
 * and descriptor write report a status; change notifications do not.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

interface BluetoothGattCallbackCompatListener {
    fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int)
    fun onServicesDiscovered(gatt: BluetoothGatt, status: Int)
    fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    )
    fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int)
    fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray)
    fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int)
}
