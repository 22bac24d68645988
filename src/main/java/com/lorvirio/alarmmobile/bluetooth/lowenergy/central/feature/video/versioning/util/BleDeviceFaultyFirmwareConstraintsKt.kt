/*
 * Maps a device model name to its faulty-firmware constraints, or to null when the model has none.
 */
@file:JvmName("BleDeviceFaultyFirmwareConstraintsKt")

package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util

/**
 * Only the exact model string matches.
 */
internal fun getBleDeviceFaultyFirmwareConstraints(installingDeviceModel: String): BleDeviceFaultyFirmwareConstraints? =
    when (installingDeviceModel) {
        "ADC-V730" -> BleDeviceFaultyFirmwareConstraints.V730Constraints
        else -> null
    }
