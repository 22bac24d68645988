/*
 * Checks a GATT characteristic's property bit mask for indicate, notify or any given flag.
 */
package com.lorvirio.alarmmobile.bluetooth.common.util

import android.bluetooth.BluetoothGattCharacteristic

fun BluetoothGattCharacteristic.isIndicatable(): Boolean =
    containsProperty(BluetoothGattCharacteristic.PROPERTY_INDICATE)

fun BluetoothGattCharacteristic.isNotifiable(): Boolean =
    containsProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY)

fun BluetoothGattCharacteristic.containsProperty(property: Int): Boolean {
    // Masks the flag out of the properties: a set bit gives a nonzero result, hence true.
    return properties and property != 0
}
