/*
 * Runs one Bluetooth LE scan at a time and reports the outcome through two shared flows: one for
 * unmet Bluetooth requirements and one for scan events. startScan validates requirements, starts
 * the platform scanner and arms a timeout job. Each platform result is passed to the caller's
 * MatchDeviceCriteria, which decides one of three things: end the scan with a single device,
 * collect the device until the timeout, or keep scanning. Coroutines launched on the given scope
 * read and write isScanning, matchDeviceCriteria, accumulatedScanList and scanTimeoutJob, and
 * stopScan resets them. While a scan runs, the class is registered as a Bluetooth state listener
 * so that turning Bluetooth off ends the scan.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.permission.toList
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProvider
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementError
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.onError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Lint's permission check is suppressed here, but permissions are checked at runtime through
 * bluetoothValidator, and SecurityException is caught around the scanner calls.
 */
@SuppressLint("MissingPermission")
internal class BleCentralScannerImpl internal constructor(
    private val context: Context,
    private val bluetoothAdapter: BluetoothAdapter,
    private val coroutineScope: CoroutineScope,
    private val bluetoothValidator: BluetoothValidator,
    private val bluetoothStateProvider: BluetoothStateProvider,
) : BleCentralScanner, BluetoothStateListener {

    /**
     * Guards against double starts and stops. It is set true just before the platform start call,
     * and set false on stop, when the scanner is null, or when a SecurityException occurs during
     * start.
     */
    var isScanning: Boolean = false
        private set
    /**
     * Non-null only while a scan is active. A result that arrives while this is null makes
     * handleScanResult call stopScan.
     */
    private var matchDeviceCriteria: MatchDeviceCriteria? = null
    /**
     * Delayed coroutine that ends the scan when the timeout expires. stopScan cancels it, so the
     * timeout of an earlier scan cannot end a later one.
     */
    private var scanTimeoutJob: Job? = null

    /**
     * Both flows are created with no replay and no buffer: emit suspends until every subscriber
     * takes the value, and with no subscribers the event is lost.
     */
    override val bluetoothRequirementEventFlow: MutableSharedFlow<BluetoothRequirementError> =
        MutableSharedFlow()

    override val scanEventFlow: MutableSharedFlow<BleScanEvent> = MutableSharedFlow()

    /**
     * Computed once and reused for validation and for the requiredPermissions of
     * PermissionNotGranted errors.
     */
    private val scanPermissions = BluetoothPermissions.ScanPermissions.toList()

    // This list is used to accumulate scan results for emitting in a single callback
    private val accumulatedScanList: MutableList<ScanResult> = mutableListOf()

    /**
     * Returns at once; all work runs in a launched coroutine, so the check against a scan already
     * running happens inside that coroutine.
     */
    @Throws(SecurityException::class)
    override fun startScan(
        scanFilters: List<ScanFilter>?,
        scanSettings: ScanSettings,
        matchDeviceCriteria: MatchDeviceCriteria,
        timeoutInMilliseconds: Long,
    ) {
        coroutineScope.launch {
            // If validation fails, the error is emitted and nothing else happens. return@launch
            // can leave the whole coroutine from inside onError's lambda because that lambda is
            // inlined.
            bluetoothValidator
                .validateBluetoothRequirements(
                    permissions = scanPermissions,
                ).onError {
                    AlarmBluetoothLogger.d("Emitting bluetooth requirement error $it")
                    bluetoothRequirementEventFlow.emit(it)
                    return@launch
                }

            // The adapter returns a null scanner when Bluetooth is off, so the scan cannot start.
            val scanner = bluetoothAdapter.bluetoothLeScanner
            if (scanner == null) {
                AlarmBluetoothLogger.w("BluetoothLeScanner is null, dropping the task")
                isScanning = false
                cancelTimeoutJob()
                return@launch
            }
            try {
                // A second call made while a scan runs is dropped, and its criteria and timeout
                // are never used.
                if (isScanning) {
                    AlarmBluetoothLogger.d("Called startScan while isScanning is true, dropping...")
                    return@launch
                }

                // Cleared before each scan so that a timeout reports only devices from this scan.
                accumulatedScanList.clear()
                isScanning = true
                // Registered before the platform call so that Bluetooth being turned off during
                // the scan reaches onBluetoothDisabled.
                bluetoothStateProvider.registerListener(this@BleCentralScannerImpl, context)
                this@BleCentralScannerImpl.matchDeviceCriteria = matchDeviceCriteria
                AlarmBluetoothLogger.d("Starting BLE scan...")
                scanner.startScan(scanFilters, scanSettings, scanCallback)
                // The timeout is armed only after the platform start returns without throwing.
                emitScanListAndStopScanningIfStillScanning(timeoutInMilliseconds)
            } catch (securityException: SecurityException) {
                // Undoes the state set in the try block so that a later startScan is not dropped.
                isScanning = false
                bluetoothStateProvider.unregisterListener(this@BleCentralScannerImpl, context)
                this@BleCentralScannerImpl.matchDeviceCriteria = null
                AlarmBluetoothLogger.e(
                    securityException,
                    "SecurityException occurred when calling task callback in withBleRequirements in BleCentralScannerImpl",
                )
                bluetoothRequirementEventFlow.emit(
                    BluetoothRequirementError.PermissionNotGranted(
                        requiredPermissions = scanPermissions,
                    ),
                )
            }
        }
    }

    /**
     * For example, with 10000 ms: after 10 s, if still scanning, it emits
     * ScanTimedOutWithNoResults when nothing was collected, otherwise DeviceListFound with a copy
     * of the list, and then stops the scan. The copy keeps the emitted list unchanged when the
     * next scan clears accumulatedScanList.
     */
    private fun emitScanListAndStopScanningIfStillScanning(timeoutInMilliseconds: Long) {
        scanTimeoutJob = coroutineScope.launch {
            delay(timeoutInMilliseconds)
            // A scan already stopped, for example by a single match or a failure, emits nothing
            // here.
            if (!isScanning) return@launch
            if (accumulatedScanList.isEmpty()) {
                AlarmBluetoothLogger.d("Scan timed out, calling stopScan and emitting ScanTimedOut event")
                scanEventFlow.emit(BleScanEvent.ScanTimedOutWithNoResults)
            } else {
                AlarmBluetoothLogger.d("Scan timed out, emitting the scan list of size: ${accumulatedScanList.size}")
                scanEventFlow.emit(
                    BleScanEvent.DeviceListFound(resultList = accumulatedScanList.toList()),
                )
            }
            stopScan()
        }
    }

    /**
     * Only permissions are validated here, not the full requirements checked on start. When the
     * scanner is null, the local state is still reset.
     */
    @Throws(SecurityException::class)
    override fun stopScan() {
        AlarmBluetoothLogger.d("Calling stop scan")
        coroutineScope.launch {
            bluetoothValidator
                .validateBluetoothPermissionGranted(
                    permissions = scanPermissions,
                ).onError {
                    AlarmBluetoothLogger.d("Emitting bluetooth requirement error $it")
                    bluetoothRequirementEventFlow.emit(it)
                    return@launch
                }

            val scanner = bluetoothAdapter.bluetoothLeScanner
            if (scanner == null) {
                AlarmBluetoothLogger.w("BluetoothLeScanner is null, dropping the task")
                // Listener and criteria are cleaned up only if a scan was running, so a listener
                // that was never registered is not unregistered.
                if (isScanning) {
                    bluetoothStateProvider.unregisterListener(this@BleCentralScannerImpl, context)
                    this@BleCentralScannerImpl.matchDeviceCriteria = null
                }
                isScanning = false
                cancelTimeoutJob()
                return@launch
            }
            try {
                if (!isScanning) {
                    AlarmBluetoothLogger.d("Called stopScan while isScanning is already false, dropping...")
                    return@launch
                }
                // State is cleared before the platform stop call. A result still delivered
                // afterwards finds null criteria and triggers a stopScan that is dropped because
                // isScanning is false.
                isScanning = false
                bluetoothStateProvider.unregisterListener(this@BleCentralScannerImpl, context)
                this@BleCentralScannerImpl.matchDeviceCriteria = null
                AlarmBluetoothLogger.d("Stopping BLE Scan...")
                scanner.stopScan(scanCallback)
                cancelTimeoutJob()
            } catch (securityException: SecurityException) {
                AlarmBluetoothLogger.e(
                    securityException,
                    "SecurityException occurred when calling task callback in withBleRequirements in BleCentralScannerImpl",
                )
                bluetoothRequirementEventFlow.emit(
                    BluetoothRequirementError.PermissionNotGranted(
                        requiredPermissions = scanPermissions,
                    ),
                )
            }
        }
    }

    override fun onBluetoothEnabled() {
        // Do nothing
    }

    /**
     * Both stopScan and the event emission are launched on the scope, so their order depends on
     * its dispatcher.
     */
    override fun onBluetoothDisabled() {
        stopScan()
        coroutineScope.launch {
            AlarmBluetoothLogger.d("Scan stopped from bluetooth being disabled")
            scanEventFlow.emit(BleScanEvent.ScanStoppedFromBluetoothDisabled)
        }
    }

    private fun cancelTimeoutJob() {
        scanTimeoutJob?.cancel()
        scanTimeoutJob = null
    }

    /**
     * A single instance is kept in a field because the platform stop call must receive the same
     * callback object that was passed to the start call.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(
            callbackType: Int,
            result: ScanResult,
        ) {
            logScanResultIfEnabled(result)
            handleScanResult(callbackType, result)
        }

        // Android delivers batch results only when the ScanSettings report delay is above zero.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            // Batch results are not used
        }

        override fun onScanFailed(errorCode: Int) {
            handleScanFailed(errorCode)
        }
    }

    /**
     * Each result is handled in a launched coroutine. A SuccessfulMatch ends the scan with one
     * device, SuccessfulAccumulatedMatch adds the device to the timeout list, and ContinueScanning
     * or a null result does nothing.
     */
    private fun handleScanResult(
        scanCallbackType: Int,
        scanResult: ScanResult,
    ) {
        coroutineScope.launch {
            // A result can still arrive after stopScan has cleared the criteria, or before
            // startScan has set them.
            if (matchDeviceCriteria == null) {
                AlarmBluetoothLogger.w("Got scan result with a null MatchDeviceCriteria, stopping to prevent indefinite scanning... ")
                stopScan()
                return@launch
            }
            when (
                val matchDeviceResult =
                    matchDeviceCriteria?.isCorrectDevice(scanCallbackType, scanResult)
            ) {
                is MatchDeviceResult.SuccessfulMatch -> {
                    handleSuccessfulMatch(
                        scanCallbackType = scanCallbackType,
                        result = scanResult,
                        match = matchDeviceResult,
                    )
                }

                MatchDeviceResult.ContinueScanning -> {}
                MatchDeviceResult.SuccessfulAccumulatedMatch -> {
                    handleSuccessfulAccumulatedMatch(scanResult)
                }

                null -> {}
            }
        }
    }

    /**
     * The scan is stopped before the emit so that the timeout job finds isScanning false and stays
     * silent; stopScan runs in its own coroutine, so the event may be emitted first.
     */
    private suspend fun handleSuccessfulMatch(
        scanCallbackType: Int,
        result: ScanResult,
        match: MatchDeviceResult.SuccessfulMatch,
    ) {
        AlarmBluetoothLogger.d("Got a successful match, stopping the scan")
        stopScan()
        scanEventFlow.emit(
            BleScanEvent.DeviceFound(
                scanCallbackType = scanCallbackType,
                result = result,
                shouldAutoConnectToGatt = match.shouldAutoConnectToGatt,
            ),
        )
    }

    /**
     * Deduplicates by device address: the newer result replaces the older one and moves to the
     * end. For example, results A, B, then A again give the list [B, A].
     */
    private fun handleSuccessfulAccumulatedMatch(result: ScanResult) {
        // Remove any existing item with the same device address
        accumulatedScanList.removeIf { it.device.address == result.device.address }
        accumulatedScanList.add(result)
    }

    /**
     * The failure event is emitted before stopScan runs, so subscribers see ScanFailed before the
     * scan state is reset.
     */
    private fun handleScanFailed(errorCode: Int) {
        coroutineScope.launch {
            AlarmBluetoothLogger.w("onScanFailed called with error code $errorCode")
            scanEventFlow.emit(BleScanEvent.ScanFailed(scanErrorCode = errorCode))
            stopScan()
        }
    }

    /**
     * Runs only when enableScanResultLogs is set. Each record byte is written as two lowercase hex
     * digits, for example byte 10 as 0x0a and byte -1 as 0xff.
     */
    private fun logScanResultIfEnabled(result: ScanResult) {
        if (!AlarmBluetoothLogger.enableScanResultLogs) return
        val bluetoothAddress = result.device.address
        val deviceName = result.scanRecord?.deviceName
        val byteArray = result.scanRecord?.bytes
        val byteArrayString = byteArray?.joinToString(" ") { "0x%02x".format(it) }
        AlarmBluetoothLogger.d(
            "Scan Result Found: Bluetooth Address - $bluetoothAddress\n" +
                "Device Name - $deviceName\nFull Byte Array - $byteArrayString",
        )
    }
}
