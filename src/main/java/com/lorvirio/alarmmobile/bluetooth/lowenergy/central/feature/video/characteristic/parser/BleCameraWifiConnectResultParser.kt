package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.parser

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectResult
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicParser

/**
 * Reads the result from the value's first byte; a byte with no result is UNKNOWN_ERROR.
 */
class BleCameraWifiConnectResultParser : BleGattCharacteristicParser<BleCameraWifiConnectResult> {
    override fun parseData(characteristicData: ByteArray): BleCameraWifiConnectResult =
        BleCameraWifiConnectResult.fromByte(characteristicData.first()) ?: BleCameraWifiConnectResult.UNKNOWN_ERROR
}
