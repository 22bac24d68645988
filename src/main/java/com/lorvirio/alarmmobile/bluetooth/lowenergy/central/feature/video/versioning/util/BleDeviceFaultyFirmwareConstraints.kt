package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util

/**
 * Pairs a firmware version treated as faulty with the module version to use in its place.
 */
sealed class BleDeviceFaultyFirmwareConstraints(
    val faultyFirmwareVersion: String,
    val fallbackModuleVersion: String,
) {
    /**
     * For V730 devices firmware version 2.0.0 is treated as faulty, with module version 1.0.0 as the fallback.
     */
    data object V730Constraints : BleDeviceFaultyFirmwareConstraints(
        faultyFirmwareVersion = "2.0.0",
        fallbackModuleVersion = "1.0.0",
    )
}
