package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

/**
 * Handles parsed characteristic data
 */
fun interface BleGattCharacteristicDataHandler<V> {

    /**
     * Handles characteristic data
     */
    fun handleCharacteristicData(data: V)
}
