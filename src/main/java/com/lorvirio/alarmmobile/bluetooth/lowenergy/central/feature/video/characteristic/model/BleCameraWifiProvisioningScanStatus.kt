/*
 * Maps the scan progress bytes 0, 1 and 2 to named stages; fromByte yields null for any unlisted
 * byte.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

enum class BleCameraWifiProvisioningScanStatus(val byte: Byte) {
    NOT_STARTED(0),
    IN_PROGRESS(1),
    FINISHED(2);

    companion object {
        fun fromByte(byte: Byte) = entries.firstOrNull { it.byte == byte }
    }
}
