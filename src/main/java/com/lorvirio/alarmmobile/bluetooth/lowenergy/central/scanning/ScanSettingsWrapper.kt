/*
 * Builds ScanSettings once at construction from the given scan mode and callback type.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanSettings

internal class ScanSettingsWrapper(
    scanMode: Int,
    callbackType: Int
) {
    val scanSettings: ScanSettings = ScanSettings.Builder()
        .setScanMode(scanMode)
        .setCallbackType(callbackType)
        .build()
}
