package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger

/**
 * Turns a characteristic's raw value into V with [rawCharacteristicDataParser] and hands the
 * result to [characteristicDataHandler].
 */
class BleGattCharacteristicHandler<V>(
    private val rawCharacteristicDataParser: BleGattCharacteristicParser<V>,
    private val characteristicDataHandler: BleGattCharacteristicDataHandler<V>
) {

    /**
     * A value that can't be parsed is logged and dropped.
     */
    fun handleCharacteristic(characteristicData: ByteArray) {
        val parsedData = try {
            rawCharacteristicDataParser.parseData(characteristicData)
        } catch (e: Exception) {
            AlarmBluetoothLogger.e(e, "Unable to parse characteristic data, dropping...")
            return
        }
        characteristicDataHandler.handleCharacteristicData(parsedData)
    }
}
