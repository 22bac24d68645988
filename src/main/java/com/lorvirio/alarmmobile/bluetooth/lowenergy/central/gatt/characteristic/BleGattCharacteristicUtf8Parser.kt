package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

/**
 * Reads the value as UTF-8 text.
 */
class BleGattCharacteristicUtf8Parser : BleGattCharacteristicParser<String> {
    override fun parseData(characteristicData: ByteArray): String = characteristicData.toString(Charsets.UTF_8)
}
