package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.parser

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectStatus
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicParser

/**
 * Reads the status from the value's first byte. A byte with no status throws.
 */
class BleCameraWifiConnectStatusParser : BleGattCharacteristicParser<BleCameraWifiConnectStatus> {
    override fun parseData(characteristicData: ByteArray): BleCameraWifiConnectStatus =
        BleCameraWifiConnectStatus.fromByte(characteristicData.first())
            ?: throw IllegalArgumentException("Unknown status byte ${characteristicData.first()}")
}
