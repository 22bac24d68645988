package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

/**
 * Parses a characteristic event message
 */
interface BleGattCharacteristicParser<V> {

    /**
     * Parses byte message data based on rules associated with the instance of BleGattCharacteristicParser
     */
    fun parseData(characteristicData: ByteArray): V
}
