package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

/**
 * Reads the first byte of the value as an unsigned 8-bit number.
 */
class BleGattCharacteristicUint8Parser : BleGattCharacteristicParser<Int> {
    override fun parseData(characteristicData: ByteArray): Int = characteristicData.first().toInt() and 0xFF
}
