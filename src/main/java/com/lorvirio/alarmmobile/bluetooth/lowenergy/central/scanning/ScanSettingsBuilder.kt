/*
 * Builder block for ScanSettings where only callbackType is settable; scan mode stays balanced
 * since its var is private and never reassigned, and build delegates to ScanSettingsWrapper.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanSettings

class ScanSettingsBuilder {

    private var scanMode: Int = ScanSettings.SCAN_MODE_BALANCED
    var callbackType: Int = ScanSettings.CALLBACK_TYPE_ALL_MATCHES

    fun build(): ScanSettings = ScanSettingsWrapper(scanMode, callbackType).scanSettings
}

/**
 * Builds ScanSettings by applying the given block to a ScanSettingsBuilder
 */
fun scanSettings(block: ScanSettingsBuilder.() -> Unit): ScanSettings {
    val builder = ScanSettingsBuilder()
    builder.block()
    return builder.build()
}
