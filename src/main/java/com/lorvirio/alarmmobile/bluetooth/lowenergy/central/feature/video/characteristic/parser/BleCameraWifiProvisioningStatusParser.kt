/*
 * Turns a characteristic value into a provisioning scan status, going by its first byte only.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.parser

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiProvisioningScanStatus
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicParser

/**
 * Reads the status from the value's first byte. A byte with no status throws.
 */
class BleCameraWifiProvisioningStatusParser : BleGattCharacteristicParser<BleCameraWifiProvisioningScanStatus> {
    /**
     * An empty array makes first() throw NoSuchElementException, and an unmatched byte throws
     * IllegalArgumentException naming that byte. BleGattCharacteristicHandler, when it holds this
     * parser, logs and drops either one.
     */
    override fun parseData(characteristicData: ByteArray): BleCameraWifiProvisioningScanStatus =
        BleCameraWifiProvisioningScanStatus.fromByte(characteristicData.first())
            ?: throw IllegalArgumentException("Unknown status byte ${characteristicData.first()}")
}
