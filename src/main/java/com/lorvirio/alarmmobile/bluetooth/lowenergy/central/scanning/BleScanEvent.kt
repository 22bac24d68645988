/*
 * Sealed set of scan outcomes: a single matched device, an accumulated list, a failure code, a
 * timeout with no results, or a stop caused by Bluetooth being disabled.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.bluetooth.le.ScanResult

sealed class BleScanEvent {

    class DeviceFound(
        private val scanCallbackType: Int,
        val result: ScanResult,
        val shouldAutoConnectToGatt: Boolean
    ) : BleScanEvent()

    class DeviceListFound(
        val resultList: List<ScanResult>,
    ) : BleScanEvent()

    class ScanFailed(
        val scanErrorCode: Int
    ) : BleScanEvent()

    object ScanTimedOutWithNoResults : BleScanEvent()

    object ScanStoppedFromBluetoothDisabled : BleScanEvent()
}
