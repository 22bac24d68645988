package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorProvider

/**
 * Besides starting and stopping scans, this exposes the scan flows and Bluetooth requirement
 * errors through the inherited providers.
 */
interface BleCentralScanner : BluetoothRequirementErrorProvider, BleCentralScannerFlowProvider {

    /**
     * Starts a bluetooth scan. Subscribe to the bluetoothScanner's deviceFlow property for the results.
     */
    fun startScan(
        bleScanFilters: List<ScanFilter>?,
        scanSettings: ScanSettings,
        matchDeviceCriteria: MatchDeviceCriteria,
        scanTimeoutMillisecondsTime: Long = 10_000L
    )

    /**
     * Stops bluetooth scanning, if a scan is currently active.
     */
    fun stopScan()
}
