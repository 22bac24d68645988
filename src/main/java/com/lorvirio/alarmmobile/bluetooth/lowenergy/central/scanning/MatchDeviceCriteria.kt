package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanResult

/**
 * Whether a device that was found from scanning matches expected characteristics
 */
fun interface MatchDeviceCriteria {
    /**
     * Indicates whether the received scan result matches certain characteristics
     */
    fun isCorrectDevice(scanCallbackType: Int, scanResult: ScanResult): MatchDeviceResult
}
