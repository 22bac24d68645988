package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

/**
 * Hands the raw value on unchanged.
 */
class BleGattCharacteristicNoParser : BleGattCharacteristicParser<ByteArray> {
    override fun parseData(characteristicData: ByteArray): ByteArray = characteristicData
}
