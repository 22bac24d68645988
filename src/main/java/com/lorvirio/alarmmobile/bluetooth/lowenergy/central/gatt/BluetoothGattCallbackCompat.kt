/*
 * Adapts the platform BluetoothGattCallback into BluetoothGattCallbackCompatListener calls whose
 * arguments are all non-null. Overrides that take nullable parameters log a warning and drop the
 * event when a needed argument is null, and otherwise forward it. The deprecated characteristic
 * read and changed overrides have no value parameter, so they take characteristic.value and route
 * through the newer value-taking overrides. This way the listener sees one signature whichever
 * variant the platform invokes.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger

/**
 * Wrapper for [BluetoothGattCallback], that deprecates methods and delegates when possible.
 */
class BluetoothGattCallbackCompat(
    private val listener: BluetoothGattCallbackCompatListener
) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        if (gatt == null) {
            AlarmBluetoothLogger.w("BluetoothGatt is null in onConnectionStateChange, dropping...")
            return
        }

        listener.onConnectionStateChange(gatt, status, newState)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        if (gatt == null) {
            AlarmBluetoothLogger.w("BluetoothGatt is null in onServicesDiscovered, dropping...")
            return
        }

        listener.onServicesDiscovered(gatt, status)
    }

    /**
     * DeprecationLevel.ERROR makes any Kotlin call naming this three-argument overload fail to
     * compile, while the platform can still invoke it as an override.
     */
    @Deprecated("PDK", ReplaceWith("onCharacteristicRead(gatt, characteristic, characteristic.value, status)"),
        DeprecationLevel.ERROR)
    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        // The value is checked as well because the bridge below passes it as a non-null ByteArray.
        if (gatt == null || characteristic == null || characteristic.value == null) {
            AlarmBluetoothLogger.w("BluetoothGatt, characteristic, " +
                    "or value is null in onCharacteristicRead, dropping...")
            return
        }

        // Bridge for older Android to new callback with same args
        onCharacteristicRead(gatt, characteristic, characteristic.value, status)
    }

    /**
     * The parameters are declared non-null, so there is no check here; both platform calls and the
     * deprecated bridge end up at this method.
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray,
        status: Int
    ) {
        listener.onCharacteristicRead(gatt, characteristic, value, status)
    }

    /**
     * Write results carry only a status and no value, so there is no bridging overload to handle.
     */
    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        if (gatt == null || characteristic == null) {
            AlarmBluetoothLogger.w("BluetoothGatt or characteristic is null in onCharacteristicWrite, dropping...")
            return
        }

        listener.onCharacteristicWrite(gatt, characteristic, status)
    }

    @Deprecated("PDK", ReplaceWith("onCharacteristicChanged(gatt, characteristic, characteristic.value)"),
        DeprecationLevel.ERROR)
    /**
     * This works like the deprecated read bridge, but change notifications carry no status to pass
     * along.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        if (gatt == null || characteristic == null || characteristic.value == null) {
            AlarmBluetoothLogger.w("BluetoothGatt, characteristic, " +
                    "or value is null in onCharacteristicChanged, dropping...")
            return
        }

        // Bridge for older Android to new callback with same args
        onCharacteristicChanged(gatt, characteristic, characteristic.value)
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        listener.onCharacteristicChanged(gatt, characteristic, value)
    }

    /**
     * Descriptor writes are forwarded with their status unchanged.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        if (gatt == null || descriptor == null) {
            AlarmBluetoothLogger.w("BluetoothGatt or descriptor is null in onDescriptorWrite, dropping...")
            return
        }

        listener.onDescriptorWrite(gatt, descriptor, status)
    }
}
