package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanResult

import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorListener

/**
 * Also receives Bluetooth requirement errors through the inherited listener.
 */
interface BleCentralScannerListener : BluetoothRequirementErrorListener {

    /**
     * Callback when a scanner finds a result that matches the characteristics specified by the MatchDeviceCriteria
     */
    fun onDeviceFoundFromScanning(result: ScanResult)

    /**
     * Callback with several scan results in one call, unlike onDeviceFoundFromScanning, which
     * reports a single result.
     */
    fun onDeviceListFoundFromScanning(results: List<ScanResult>)

    /**
     * Callback for when a scan has produced an error
     */
    fun onScanFailed(errorCode: Int)

    /**
     * Callback when a scan times out before producing any results
     */
    fun onScanTimedOut()

    /**
     * Callback when a scan is stopped when Bluetooth is disabled
     */
    fun onScanStoppedFromBluetoothDisabled()
}
