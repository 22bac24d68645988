/*
 * Base for scan setups that match devices by manufacturer-specific data. Subclasses supply
 * filters, the byte check and the success result. The shared matchDeviceCriteria reads the
 * advertisement's data under manufacturer ID 1729, passes it to that check, and returns either the
 * subclass result or ContinueScanning.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanSettings

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger

abstract class ScanConfig {

    /**
     * Receives null when the result has no scan record or no data for that ID.
     */
    abstract fun isExpectedManufacturingData(manufacturingData: ByteArray?): Boolean
    abstract fun getMatchDeviceSuccessResult(): MatchDeviceResult
    abstract val scanFilters: List<ScanFilter>?
    val matchDeviceCriteria: MatchDeviceCriteria = MatchDeviceCriteria { _, result ->

        if (isExpectedManufacturingData(result.scanRecord?.getAlarmManufacturingData())) {
            AlarmBluetoothLogger.d("Found successful camera device match from scanning")
            getMatchDeviceSuccessResult()
        } else {
            MatchDeviceResult.ContinueScanning
        }
    }
    val scanSettings: ScanSettings = scanSettings {
        callbackType = ScanSettings.CALLBACK_TYPE_ALL_MATCHES
    }

    private fun ScanRecord.getAlarmManufacturingData(): ByteArray? {
        return getManufacturerSpecificData(1729)
    }

    companion object
}
