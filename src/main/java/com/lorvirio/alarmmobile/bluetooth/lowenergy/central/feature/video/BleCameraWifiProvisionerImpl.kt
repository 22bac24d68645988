/*
 * Drives a phone-side Bluetooth LE flow that finds nearby cameras, connects to one over GATT,
 * exchanges version and authentication parameters with it, and then lets the caller ask the camera
 * to scan for or join Wi-Fi networks. Scan, GATT connection and authentication events arrive as
 * flows from BleCentralManager and the auth manager. Each step answers by registering
 * characteristic handlers keyed by UUID and issuing the next read, write or notification
 * subscription, so camera replies come back through handler callbacks rather than return values.
 * Connection state, the chosen camera, the versioning helper, the session crypto and several
 * timeout jobs are mutable fields shared by these callbacks and reset together by cleanUp. Results
 * reach callers through both the registered listeners and the exposed flows, and one instance is
 * created lazily through getInstance.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.content.Context

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothAdapterProvider
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothAdapterProviderImpl
import com.lorvirio.alarmmobile.bluetooth.common.util.Result
import com.lorvirio.alarmmobile.bluetooth.common.util.json.JsonParser
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementError
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager.AuthenticationEvents
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.manager.BleSpake2AuthenticationManager
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectResult
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectStatus
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiProvisioningScanStatus
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleVideoDeviceToken
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.FirmwareParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.MobileParams
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.parser.BleCameraWifiConnectResultParser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.parser.BleCameraWifiConnectStatusParser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.parser.BleCameraWifiProvisioningStatusParser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt.BleVideoEncryptorDecryptor
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt.EncryptionDecryptionEvents
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.BleCameraAuthServiceModel
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.BleCameraWifiConnectServiceModel
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.BleCameraWifiScanningServiceModel
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.VideoDeviceWifiPayload
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.BleCameraVersioningHelper
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util.BleCameraVersioningUtils
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util.BleDeviceFaultyFirmwareConstraints
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util.getBleDeviceFaultyFirmwareConstraints
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnectionFlowProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicDataHandler
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicDecryptorParser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicHandler
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicUint8Parser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicUtf8Parser
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager.BleCentralManager
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScannerFlowProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleScanEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.ScanConfig

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The constructor is private, so instances come only from getInstance; the scan, GATT,
 * characteristic and requirement flows below are the manager's flows passed through unchanged.
 */
internal class BleCameraWifiProvisionerImpl private constructor(
    private val coroutineScope: CoroutineScope,
    private val bleCentralManager: BleCentralManager,
    private val bluetoothAdapter: BluetoothAdapter,
    private val dependencyProvider: BleCameraWifiProvisionerDependencyProvider,
) : BleCameraWifiProvisioner,
    BleCentralScannerFlowProvider,
    BleCentralGattConnectionFlowProvider,
    BluetoothRequirementErrorProvider {

    /**
     * Camera picked in connectToCameraGatt; its cameraName selects faulty-firmware constraints and
     * its cameraMac is what authentication runs with. It is null when no connection is in
     * progress.
     */
    private var connectedBleDevice: CameraScanResult? = null
    /**
     * Timeout job started by the internal connectCameraToWifi; it is cancelled when the connect
     * status reports FINISHED or on cleanUp.
     */
    private var connectStatusTimeoutJob: Job? = null
    /**
     * Wi-Fi network scan timeout job; starting another scan cancels the previous job before
     * launching a new one.
     */
    private var scanStatusTimeoutJob: Job? = null
    /**
     * Job of the 30 second GATT connection timer; it ends by the state reaching Connected, by
     * cleanUp, or by firing and closing the connection.
     */
    private var bleDeviceConnectionTimeoutJob: Job? = null
    /**
     * Collection of the session crypto's event flow, started after successful authentication and
     * kept so cleanUp can stop it.
     */
    private var bleGattCryptoEventsCollectionJob: Job? = null

    // Helpers & managers used by this provisioner
    private val jsonHelper: JsonParser by lazy { dependencyProvider.provideJsonHelper() }

    /**
     * Although lazy, it is read by init's collection of authEventsFlow, so it and jsonHelper are
     * created during construction.
     */
    private val authManager: BleSpake2AuthenticationManager by lazy {
        dependencyProvider.provideAuthManager(bleCentralManager, jsonHelper)
    }

    /**
     * Set only from a successful authentication event; while it is set and auth is supported,
     * payload writes are encrypted with it and notifications are decrypted by the handlers from
     * initAuthCharacteristics.
     */
    private var bleGattCrypto: BleVideoEncryptorDecryptor? = null
    /**
     * Built from the firmware's GATT version once firmware params are accepted. Its
     * isAuthSupported result decides between plain and encrypted traffic, and the Wi-Fi operations
     * close the connection while it is null.
     */
    private var versioningHelper: BleCameraVersioningHelper? = null
    /**
     * Non-null from connectToCameraGatt until the first firmware params reply for cameras whose
     * name has constraints; while set, the params exchange takes the extra round described in
     * handleFirmwareParams.
     */
    private var faultyFirmwareConstraints: BleDeviceFaultyFirmwareConstraints? = null

    /**
     * A MutableSharedFlow with no replay or buffer: emit suspends until every current collector
     * takes the event, and an event emitted with no collector is dropped.
     */
    override val wifiProvisionEventFlow: MutableSharedFlow<BleCameraWifiProvisionEvent> = MutableSharedFlow()

    /**
     * Starts as NotConnected; as a StateFlow it ignores assigning a value equal to the current
     * one, unlike the listener callbacks, which fire on every update.
     */
    override val cameraConnectionStateFlow: MutableStateFlow<BleCameraConnectionStateEvent> =
        MutableStateFlow(BleCameraConnectionStateEvent.NotConnected)

    /**
     * Emits each BLE token read from the camera, with the same no-replay behaviour as
     * wifiProvisionEventFlow.
     */
    override val cameraBleTokenFlow: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * Inside this class it is written only in updateCameraConnectionState, together with
     * cameraConnectionStateFlow.
     */
    override var cameraConnectionState: BleCameraConnectionStateEvent = BleCameraConnectionStateEvent.NotConnected

    /**
     * Handlers by characteristic UUID. The whole map is passed to the manager each time entries
     * are added, and a later put for the same UUID, such as a decrypting handler after
     * authentication, replaces the earlier one.
     */
    private val characteristicHandlerMap = mutableMapOf<UUID, BleGattCharacteristicHandler<*>>()

    /**
     * Starts as the companion's INITIAL_SCAN_RESULTS builder; scan result chunks are appended to
     * it and it is cleared after publishing or on cleanUp.
     */
    private var bufferedScanResults = INITIAL_SCAN_RESULTS
    /**
     * Each listener is called in list order for every event through onEvent; this class never adds
     * or removes entries itself.
     */
    internal val listeners = mutableListOf<BleCameraWifiProvisionerListener>()

    /**
     * Cameras found by the current BLE scan, mapped to their BLE device address;
     * connectToCameraGatt can only reach cameras present here.
     */
    private val accumulatedCameraScanMap = hashMapOf<CameraScanResult, String>()

    /**
     * The filter in init reads this list for every incoming event, so replacing it changes which
     * GATT events reach handleGattConnectionEvent from then on.
     */
    internal var relevantGattConnectionEvents = listOf(
        BleGattConnectionEvent.Connecting,
        BleGattConnectionEvent.BleGattServicesDiscovered,
        BleGattConnectionEvent.BleGattDisconnected,
        BleGattConnectionEvent.BleGattDisconnectFromBluetoothDisabled,
    )

    /**
     * All three collections start at construction and run until coroutineScope is cancelled. GATT
     * events run on the dispatcher from provideMainImmediateDispatcher instead of the scope's own,
     * while scan and auth events use the scope's dispatcher.
     */
    init {
        bleCentralManager.scanEventFlow.onEach(::handleScanEvent).launchIn(coroutineScope)

        coroutineScope.launch(dependencyProvider.provideMainImmediateDispatcher()) {
            bleCentralManager
                .gattConnectionEventFlow
                .filter { event ->
                    relevantGattConnectionEvents.contains(event)
                }.collect {
                    handleGattConnectionEvent(it)
                }
        }

        authManager.authEventsFlow.onEach(::handleAuthEvents).launchIn(coroutineScope)
    }

    /**
     * Encrypts the bytes with the session crypto and writes the ciphertext. With no crypto present
     * the connection is closed; an encryption error is only logged, so nothing is written and any
     * timer started by the caller keeps running.
     */
    private fun encryptValueAndWrite(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        dataInBytes: ByteArray,
    ) {
        val gattCrypto = bleGattCrypto
        if (gattCrypto == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }

        when (val res = gattCrypto.encrypt(dataInBytes)) {
            is Result.Success ->
                writeGattCharacteristic(
                    serviceUUID,
                    characteristicUUID,
                    res.data,
                )

            is Result.Error ->
                AlarmBluetoothLogger.d(
                    "Error encrypting the message for the following serviceId: $serviceUUID and characteristicID $characteristicUUID",
                )
        }
    }

    // region BleCentralScanner

    override val scanEventFlow: Flow<BleScanEvent>
        get() = bleCentralManager.scanEventFlow

    override val gattConnectionEventFlow: Flow<BleGattConnectionEvent>
        get() = bleCentralManager.gattConnectionEventFlow

    override val gattCharacteristicEventFlow: Flow<BleGattCharacteristicEvent>
        get() = bleCentralManager.gattCharacteristicEventFlow

    override val bluetoothRequirementEventFlow: Flow<BluetoothRequirementError>
        get() = bleCentralManager.bluetoothRequirementEventFlow

    /**
     * A DeviceListFound adds its results to the accumulated map and publishes the whole map
     * sorted, so each publish also includes cameras from earlier batches of the same scan. Any
     * other scan event empties the map.
     */
    private fun handleScanEvent(event: BleScanEvent) {
        when (event) {
            is BleScanEvent.DeviceListFound -> {
                event.resultList.forEach(::insertMapEntryForScanResult)
                coroutineScope.launch {
                    // The snapshot is taken inside the launched coroutine, so it reflects the map
                    // when the coroutine runs, not when the event arrived.
                    val cameraScanResults = accumulatedCameraScanMap.keys.toList().sorted()
                    listeners.onEvent { cameraScanResultsFromBleScan(cameraScanResults) }
                    wifiProvisionEventFlow.emit(
                        BleCameraWifiProvisionEvent.CameraScanResultsFromBleScan(
                            cameraScanResults,
                        ),
                    )
                }
            }
            else -> {
                accumulatedCameraScanMap.clear()
            }
        }
    }

    /**
     * A result is kept only when it has a device name, a BLE address and a valid manufacturer
     * payload; others are skipped. The key includes rssi, so CameraScanResult's own equality
     * decides whether a new reading replaces an entry or adds another.
     */
    private fun insertMapEntryForScanResult(scanResult: ScanResult) {
        val macAddress = getCameraWifiMacFromManufacturingData(scanResult)
        val cameraName = getCameraNameFromScanResult(scanResult)
        val bleDeviceMacAddress = scanResult.device.address

        if (cameraName != null && bleDeviceMacAddress != null && macAddress != null) {
            accumulatedCameraScanMap[
                CameraScanResult(
                    cameraName = cameraName,
                    cameraMac = macAddress,
                    rssi = scanResult.rssi,
                )
            ] = bleDeviceMacAddress
        }
    }

    /**
     * Reads the camera Wi-Fi MAC from the manufacturer specific data of the scan record.
     */
    private fun getCameraWifiMacFromManufacturingData(scanResult: ScanResult): String? {
        // Manufacturer data under id 1729 is expected to hold the camera Wi-Fi MAC; results
        // without it or with an invalid payload yield null.
        val scanRecord: ByteArray? = scanResult.scanRecord?.getManufacturerSpecificData(1729)
        if (scanRecord != null && isValidManufacturingPayload(scanRecord)) {
            val macAddressBytes = extractMacBytesFromManufacturingData(scanRecord)
            return convertBytesToString(macAddressBytes)
        }
        return null
    }

    /**
     * Accepts exactly 8 bytes whose first two are zero, leaving 6 bytes after them for the MAC.
     */
    private fun isValidManufacturingPayload(bytes: ByteArray) =
        bytes.size == 8 && bytes[0].toInt() == 0x00 &&
            bytes[1].toInt() == 0x00

    private fun extractMacBytesFromManufacturingData(bytes: ByteArray) =
        bytes.sliceArray(2 until bytes.size)

    /**
     * Each byte becomes two uppercase hex digits with no separator. For the payload 00 00 1A 2B 3C
     * 4D 5E AF, the six MAC bytes give "1A2B3C4D5EAF". A negative byte such as 0xAF still prints
     * "AF", because %X on a Byte adds 256 to negative values.
     */
    private fun convertBytesToString(bytes: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (byte in bytes) {
            val hexadecimalValue = String.format("%02X", byte)
            stringBuilder.append(hexadecimalValue)
        }
        return stringBuilder.toString()
    }

    /**
     * Null when the scan record has no device name; otherwise the name gets an ADC- prefix, so
     * "Cam1" becomes "ADC-Cam1", the name that faulty-firmware constraints are later looked up by.
     */
    private fun getCameraNameFromScanResult(scanResult: ScanResult): String? {
        return scanResult
            .scanRecord
            ?.deviceName
            ?.let { "ADC-$it" }
    }

    // endregion

    // region BleCentralGatt

    override fun findCameraListOverBle(cameraAccumulatedScanConfig: CameraAccumulatedScanConfig) {
        startScan(cameraAccumulatedScanConfig)
    }

    /**
     * Clears previously found cameras first, so cameras from an earlier scan cannot be connected
     * to once a new scan starts.
     */
    private fun startScan(cameraAccumulatedScanConfig: ScanConfig) {
        accumulatedCameraScanMap.clear()
        bleCentralManager.startScan(
            cameraAccumulatedScanConfig.scanFilters,
            cameraAccumulatedScanConfig.scanSettings,
            cameraAccumulatedScanConfig.matchDeviceCriteria,
        )
    }

    override fun stopBleScan() {
        bleCentralManager.stopScan()
    }

    /**
     * Sets up the camera once its gatt services are discovered and cleans up on disconnection.
     */
    internal fun handleGattConnectionEvent(event: BleGattConnectionEvent) {
        // Service discovery starts the parameter exchange, either kind of disconnect resets all
        // state, and Connecting only updates the state. Any other event is ignored here, even if
        // it is added to relevantGattConnectionEvents.
        when (event) {
            BleGattConnectionEvent.BleGattServicesDiscovered -> {
                AlarmBluetoothLogger.d("Adding characteristic handlers")
                // Add firmware param handler
                addFirmwareParamsCharacteristicHandler()
                exchangeDeviceParams()
            }
            BleGattConnectionEvent.BleGattDisconnected,
            BleGattConnectionEvent.BleGattDisconnectFromBluetoothDisabled,
            -> cleanUp()
            BleGattConnectionEvent.Connecting -> updateCameraConnectionState(BleCameraConnectionStateEvent.ConnectingToCamera)
            else -> {}
        }
    }

    /**
     * Reaching Connected is what stops the 30 second connection timer. Listeners are told before
     * the StateFlow value changes.
     */
    private fun updateCameraConnectionState(newConnectionState: BleCameraConnectionStateEvent) {
        if (newConnectionState == BleCameraConnectionStateEvent.Connected) {
            cancelBleDeviceConnectionTimer()
        }
        cameraConnectionState = newConnectionState
        triggerConnectionListenerCallback(cameraConnectionState)
        cameraConnectionStateFlow.value = newConnectionState
    }

    /**
     * Maps each connection state to one listener callback, run on every listener.
     */
    private fun triggerConnectionListenerCallback(bleCameraConnectionStateEvent: BleCameraConnectionStateEvent) {
        when (bleCameraConnectionStateEvent) {
            BleCameraConnectionStateEvent.NotConnected -> listeners.onEvent { onDisconnectedFromCamera() }
            BleCameraConnectionStateEvent.ConnectingToCamera -> listeners.onEvent { onConnectingToCamera() }
            BleCameraConnectionStateEvent.Connected -> listeners.onEvent { onConnectedToCamera() }
            BleCameraConnectionStateEvent.AuthenticatingDevice -> listeners.onEvent { onAuthenticatingVideoDevice() }
        }
    }

    /**
     * The camera must come from the current scan's map; an unknown one resets state without
     * connecting. Constraints are chosen before connectToGatt so they are in place when services
     * are discovered, and the 30 second timer starts right after the connect request.
     */
    override fun connectToCameraGatt(cameraScanResult: CameraScanResult) {
        val mac = accumulatedCameraScanMap[cameraScanResult]
        if (mac == null) {
            AlarmBluetoothLogger.w(
                "Camera does not exist in the accumulatedCameraScanMap, please use a valid MAC",
            )
            cleanUp()
            return
        }
        connectedBleDevice = cameraScanResult
        handleFaultyFirmwareConstraints()
        val bluetoothDevice =
            bluetoothAdapter.getRemoteDevice(mac)
        bleCentralManager.connectToGatt(bluetoothDevice, false)
        startBleDeviceConnectionTimer()
    }

    /**
     * Resets to the default module version first, so constraints from an earlier camera never
     * carry over. It then looks up constraints by camera name; a null result means the normal
     * exchange.
     */
    private fun handleFaultyFirmwareConstraints() {
        defaultToStandardModuleVersion()
        val connectedDevice = connectedBleDevice
        if (connectedDevice == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }
        faultyFirmwareConstraints = getBleDeviceFaultyFirmwareConstraints(connectedDevice.cameraName)
    }

    private fun defaultToStandardModuleVersion() {
        faultyFirmwareConstraints = null
        BleCameraVersioningUtils.setDefaultModuleVersion()
    }

    /**
     * Subscribes to the connect status characteristic, writes the credentials encrypted or plain
     * depending on auth support, and then starts the connect timeout. The FINISHED status handled
     * in handleWifiConnectStatusChanged completes the flow.
     */
    internal fun connectCameraToWifi(
        base64WifiCredentialsJson: String,
        timeoutLengthMillis: Long,
    ) {
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = BleCameraWifiConnectServiceModel.SERVICE_UUID,
            characteristicId = BleCameraWifiConnectServiceModel.CONNECT_STATUS_UUID,
            operation = { subscribeToCharacteristicNotifications() },
        )
        handleEncryptionAndWriteToGatt(
            serviceId = BleCameraWifiConnectServiceModel.SERVICE_UUID,
            characteristicId = BleCameraWifiConnectServiceModel.CONNECT_PAYLOAD_UUID,
            dataInBytes = base64WifiCredentialsJson.toByteArray(),
        )
        startConnectToWifiStatusTimer(timeoutLengthMillis)
    }

    /**
     * Needs the versioning helper, which exists only after firmware params were accepted, so it
     * works only on a connected camera. The payload is generated in a coroutine on coroutineScope,
     * so this method returns before anything is written.
     */
    override fun connectCameraToWifi(
        wifiPayload: VideoDeviceWifiPayload,
        timeoutLengthMillis: Long,
    ) {
        val helper = versioningHelper
        if (helper == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }

        val wifiPayloadGenerator =
            dependencyProvider.provideWifiPayloadGenerator(
                versioningHelper = helper,
                bleCentralGattConnection = bleCentralManager,
            )
        coroutineScope.launch {
            connectCameraToWifi(
                wifiPayloadGenerator.generateWifiPayload(wifiPayload),
                timeoutLengthMillis,
            )
        }
    }

    /**
     * Same order as the connect flow: subscribe to scan status, write the start value, start the
     * timeout. The status, chunk count and result handlers carry out the rest of the scan.
     */
    override fun startScanningWifiNetworksFromCamera(timeoutLengthMillis: Long) {
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = BleCameraWifiScanningServiceModel.SERVICE_UUID,
            characteristicId = BleCameraWifiScanningServiceModel.SCAN_STATUS_UUID,
            operation = { subscribeToCharacteristicNotifications() },
        )
        handleEncryptionAndWriteToGatt(
            serviceId = BleCameraWifiScanningServiceModel.SERVICE_UUID,
            characteristicId = BleCameraWifiScanningServiceModel.SCAN_UUID,
            dataInBytes = BleCameraWifiScanningServiceModel.START_SCAN_VALUE,
        )
        startScanWifiNetworksTimer(timeoutLengthMillis)
    }

    /**
     * Replaces any running timer. If 30 seconds pass without reaching Connected or cleanUp, the
     * connection is closed. The window covers discovery, the params exchange and, when auth is
     * supported, waiting for the password and the authentication itself.
     */
    private fun startBleDeviceConnectionTimer() {
        AlarmBluetoothLogger.d("Starting ble device connection timer")
        bleDeviceConnectionTimeoutJob?.cancel()
        bleDeviceConnectionTimeoutJob =
            coroutineScope.launch {
                // wait 30 seconds then run the callback
                delay(30000L)
                bleDeviceConnectionTimeoutReached()
            }
    }

    private fun bleDeviceConnectionTimeoutReached() {
        AlarmBluetoothLogger.d("Ble device connection timeout reached, terminating connection")
        closeGattConnection()
    }

    private fun cancelBleDeviceConnectionTimer() {
        AlarmBluetoothLogger.d("Canceling ble device connection timer")
        bleDeviceConnectionTimeoutJob?.cancel()
        bleDeviceConnectionTimeoutJob = null
    }

    /**
     * Cancels any previous scan timeout, then passes the length and this instance to
     * scanWifiNetworksTimeoutCoroutine in a new job.
     */
    private fun startScanWifiNetworksTimer(timeoutLengthMillis: Long) {
        AlarmBluetoothLogger.d("Starting scan wifi networks timer")
        scanStatusTimeoutJob?.cancel()
        scanStatusTimeoutJob =
            coroutineScope.launch {
                scanWifiNetworksTimeoutCoroutine(
                    timeoutLengthMillis,
                    bleCameraWifiProvisioner = this@BleCameraWifiProvisionerImpl,
                )
            }
    }

    /**
     * Drops the scan status subscription, then reports the timeout to the flow first and the
     * listeners after.
     */
    internal suspend fun scanWifiNetworksTimeoutReached() {
        AlarmBluetoothLogger.d("Scan wifi networks timeout reached, unsubscribing from the status characteristic")
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = BleCameraWifiScanningServiceModel.SERVICE_UUID,
            characteristicId = BleCameraWifiScanningServiceModel.SCAN_STATUS_UUID,
            operation = { unsubscribeToCharacteristicNotifications() },
        )
        emitScanNetworkTimeoutEvent()
    }

    private suspend fun emitScanNetworkTimeoutEvent() {
        wifiProvisionEventFlow.emit(BleCameraWifiProvisionEvent.ScanWifiNetworkTimeout)
        listeners.onEvent { onCameraScanWifiNetworksTimeout() }
    }

    private fun cancelScanWifiNetworksTimer() {
        AlarmBluetoothLogger.d("Canceling scan wifi networks timer")
        scanStatusTimeoutJob?.cancel()
        scanStatusTimeoutJob = null
    }

    /**
     * Launched on coroutineScope with this instance; the job is kept so a FINISHED status or
     * cleanUp can cancel it.
     */
    private fun startConnectToWifiStatusTimer(timeoutLengthMillis: Long) {
        AlarmBluetoothLogger.d("Starting connect to wifi network timer")
        connectStatusTimeoutJob =
            coroutineScope.launch {
                connectToWifiStatusTimeoutCoroutine(
                    timeoutLengthMillis,
                    bleCameraWifiProvisioner = this@BleCameraWifiProvisionerImpl,
                )
            }
    }

    /**
     * Drops the connect status subscription, then reports the timeout to the flow first and the
     * listeners after.
     */
    internal suspend fun connectToWifiStatusTimeoutReached() {
        AlarmBluetoothLogger.d("Connect to wifi network timeout reached, unsubscribing from the status characteristic")
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = BleCameraWifiConnectServiceModel.SERVICE_UUID,
            characteristicId = BleCameraWifiConnectServiceModel.CONNECT_STATUS_UUID,
            operation = { unsubscribeToCharacteristicNotifications() },
        )
        emitConnectToWifiNetworkTimeoutEvents()
    }

    private suspend fun emitConnectToWifiNetworkTimeoutEvents() {
        wifiProvisionEventFlow.emit(BleCameraWifiProvisionEvent.ConnectToWifiNetworkTimeout)
        listeners.onEvent { onConnectToWifiNetworkTimeout() }
    }

    private fun cancelConnectToWifiNetworkTimer() {
        AlarmBluetoothLogger.d("Canceling connect to wifi network timer")
        connectStatusTimeoutJob?.cancel()
        connectStatusTimeoutJob = null
    }

    /**
     * Only FINISHED acts: it stops the timeout, drops the status subscription and reads the
     * connect result, whose value reaches handleWifiConnectResult through the handler map. Other
     * statuses are only logged.
     */
    private fun handleWifiConnectStatusChanged(status: BleCameraWifiConnectStatus) {
        AlarmBluetoothLogger.d("Got wifi connect status characteristic update, newValue: $status")
        if (status == BleCameraWifiConnectStatus.FINISHED) {
            cancelConnectToWifiNetworkTimer()
            bleCentralManager.performGattCharacteristicOperation(
                serviceId = BleCameraWifiConnectServiceModel.SERVICE_UUID,
                characteristicId = BleCameraWifiConnectServiceModel.CONNECT_STATUS_UUID,
                operation = { unsubscribeToCharacteristicNotifications() },
            )
            bleCentralManager.performGattCharacteristicOperation(
                serviceId = BleCameraWifiConnectServiceModel.SERVICE_UUID,
                characteristicId = BleCameraWifiConnectServiceModel.CONNECT_RESULT_UUID,
                operation = { readCharacteristic() },
            )
        }
    }

    /**
     * The result and this instance are handed to handleWifiConnectResultCoroutine on
     * coroutineScope.
     */
    private fun handleWifiConnectResult(result: BleCameraWifiConnectResult) {
        AlarmBluetoothLogger.d("Got wifi connect result characteristic read, result: $result")
        coroutineScope.launch {
            handleWifiConnectResultCoroutine(
                result,
                this@BleCameraWifiProvisionerImpl,
            )
        }
    }

    /**
     * FINISHED stops the scan timeout, drops the scan status subscription and reads the chunk
     * count, which starts the chunk loop in handleScanChunkCount; other statuses are only logged.
     */
    private fun handleScanStatusChanged(status: BleCameraWifiProvisioningScanStatus) {
        AlarmBluetoothLogger.d("Got scan status characteristic update, status: $status")
        if (status == BleCameraWifiProvisioningScanStatus.FINISHED) {
            cancelScanWifiNetworksTimer()
            bleCentralManager.performGattCharacteristicOperation(
                serviceId = BleCameraWifiScanningServiceModel.SERVICE_UUID,
                characteristicId = BleCameraWifiScanningServiceModel.SCAN_STATUS_UUID,
                operation = { unsubscribeToCharacteristicNotifications() },
            )
            bleCentralManager.performGattCharacteristicOperation(
                serviceId = BleCameraWifiScanningServiceModel.SERVICE_UUID,
                characteristicId = BleCameraWifiScanningServiceModel.SCAN_CHUNK_COUNT,
                operation = { readCharacteristic() },
            )
        }
    }

    /**
     * Chunks are appended in arrival order, and each is followed by another chunk count read, so
     * reads alternate between count and chunk until the count is 0.
     */
    private fun handleScanResult(wifiScanNetworkChunkResult: String) {
        AlarmBluetoothLogger.d("Got scan results from camera, buffering result...")
        bufferedScanResults.append(wifiScanNetworkChunkResult)
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = BleCameraWifiScanningServiceModel.SERVICE_UUID,
            characteristicId = BleCameraWifiScanningServiceModel.SCAN_CHUNK_COUNT,
            operation = { readCharacteristic() },
        )
    }

    /**
     * Example: counts 2, 1 and 0 read in turn cause two SCAN_RESULT reads whose strings are
     * joined, and the third count publishes the joined string. If the first count read is already
     * 0, whatever the buffer holds is published.
     */
    private fun handleScanChunkCount(chunkCount: Int) {
        AlarmBluetoothLogger.d("Got scan chunk count $chunkCount")
        if (chunkCount == 0) {
            handleScanResultsFinished()
        } else {
            bleCentralManager.performGattCharacteristicOperation(
                serviceId = BleCameraWifiScanningServiceModel.SERVICE_UUID,
                characteristicId = BleCameraWifiScanningServiceModel.SCAN_RESULT_UUID,
                operation = { readCharacteristic() },
            )
        }
    }

    /**
     * Listeners and the flow get the same joined string. The buffer is cleared only after the flow
     * emit returns, which waits until every collector has received the event.
     */
    private fun handleScanResultsFinished() {
        coroutineScope.launch {
            listeners.onEvent {
                onCameraScanWifiNetworksResultReceived(bufferedScanResults.toString())
            }
            wifiProvisionEventFlow.emit(
                BleCameraWifiProvisionEvent.CameraWifiNetworkScanResultReceived(
                    bufferedScanResults.toString(),
                ),
            )
            bufferedScanResults.clear()
        }
    }

    // endregion

    // region onboarding data gathering/transmission

    private fun exchangeDeviceParams() {
        // With constraints set, the mobile params write is skipped and only firmware params are
        // read. handleFirmwareParams then clears the constraints and calls back here for the full
        // exchange.
        if (faultyFirmwareConstraints != null) {
            readFirmwareParams()
            return
        }
        // The mobile PBKDF params are written unencrypted as JSON, since no session crypto exists
        // yet, and are followed by a read of the firmware params. If JSON conversion fails, the
        // connection is closed.
        val mobileParams = authManager.getMobilePBKDFParams()
        val json: String? = jsonHelper.toJson(model = mobileParams, MobileParams::class.java)

        if (json == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }

        writeGattCharacteristic(
            serviceId = BleCameraAuthServiceModel.SERVICE_UUID,
            characteristicId = BleCameraAuthServiceModel.MOBILE_PARAMS_UUID,
            dataInBytes = json.toByteArray(),
        )

        readFirmwareParams()
    }

    private fun readFirmwareParams() {
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = BleCameraAuthServiceModel.SERVICE_UUID,
            characteristicId = BleCameraAuthServiceModel.FIRMWARE_PARAMS_UUID,
            operation = { readCharacteristic() },
        )
    }

    /**
     * Unparsable JSON closes the connection. With constraints, the first reply may update the
     * module version from the firmware and constraint versions, then clears the constraints and
     * reruns exchangeDeviceParams, which writes mobile params and reads firmware params a second
     * time. That second reply, or the only reply without constraints, builds the versioning helper
     * and decides on authentication.
     */
    private fun handleFirmwareParams(firmwareParamsJson: String) {
        val firmwareParamsModel =
            jsonHelper
                .getModelFromJson(
                    jsonData = firmwareParamsJson,
                    type = FirmwareParams::class.java,
                )

        if (firmwareParamsModel == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }

        if (faultyFirmwareConstraints != null) {
            BleCameraVersioningUtils.updateModuleVersionIfRequired(
                firmwareGattVersion = firmwareParamsModel.gattVersion,
                storedGattVersion = faultyFirmwareConstraints?.faultyFirmwareVersion,
                moduleVersion = faultyFirmwareConstraints?.fallbackModuleVersion,
            )
            faultyFirmwareConstraints = null
            exchangeDeviceParams()
            return
        }

        initVersioningHelper(firmwareParamsModel.gattVersion)
        initAuthIfRequired(firmwareParamsModel)
    }

    /**
     * Combines the module version current at this moment, possibly changed by the constraint step,
     * with the firmware's GATT version.
     */
    private fun initVersioningHelper(deviceFirmwareGattVersion: String) {
        versioningHelper =
            dependencyProvider.provideBleCameraVersioningHelper(
                moduleVersion = BleCameraVersioningUtils.MODULE_VERSION,
                firmwareVersion = deviceFirmwareGattVersion,
            )
    }

    /**
     * Routing for the Wi-Fi operations: without a versioning helper the connection is closed; with
     * auth supported the bytes go through encryptValueAndWrite, otherwise they are written as
     * given.
     */
    private fun handleEncryptionAndWriteToGatt(
        serviceId: UUID,
        characteristicId: UUID,
        dataInBytes: ByteArray,
    ) {
        val versioningHelper = this.versioningHelper
        if (versioningHelper == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }
        if (versioningHelper.isAuthSupported()) {
            encryptValueAndWrite(serviceId, characteristicId, dataInBytes)
        } else {
            writeGattCharacteristic(serviceId, characteristicId, dataInBytes)
        }
    }

    /**
     * Every write goes through here, as a writeCharacteristic operation passed to the manager for
     * the given service and characteristic.
     */
    private fun writeGattCharacteristic(
        serviceId: UUID,
        characteristicId: UUID,
        dataInBytes: ByteArray,
    ) {
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = serviceId,
            characteristicId = characteristicId,
            operation = { writeCharacteristic(dataInBytes) },
        )
    }

    // endregion

    // region Auth versions && characteristics handling

    private fun addFirmwareParamsCharacteristicHandler() {
        // Registered on service discovery, before the firmware params read that this handler
        // answers.
        characteristicHandlerMap[BleCameraAuthServiceModel.FIRMWARE_PARAMS_UUID] =
            BleGattCharacteristicHandler(
                rawCharacteristicDataParser = BleGattCharacteristicUtf8Parser(),
                characteristicDataHandler = BleGattCharacteristicDataHandler(::handleFirmwareParams),
            )
        addCharacteristicHandlers()
    }

    /**
     * Added in initAuthIfRequired just before the token read that this handler answers.
     */
    private fun addRetrievalBleTokenCharacteristicHandler() {
        characteristicHandlerMap[BleCameraAuthServiceModel.BLE_TOKEN_UUID] =
            BleGattCharacteristicHandler(
                rawCharacteristicDataParser = BleGattCharacteristicUtf8Parser(),
                characteristicDataHandler = BleGattCharacteristicDataHandler(::handleBleToken),
            )
        addCharacteristicHandlers()
    }

    private fun readBleVideoDeviceToken() {
        AlarmBluetoothLogger.d("Reading the ble video device token")
        bleCentralManager.performGattCharacteristicOperation(
            serviceId = BleCameraAuthServiceModel.SERVICE_UUID,
            characteristicId = BleCameraAuthServiceModel.BLE_TOKEN_UUID,
            operation = { readCharacteristic() },
        )
    }

    /**
     * Invalid JSON closes the connection; otherwise the token goes to the listeners and then to
     * cameraBleTokenFlow.
     */
    private fun handleBleToken(tokenJson: String) {
        val bleVideoDeviceTokenModel =
            jsonHelper.getModelFromJson(
                jsonData = tokenJson,
                type = BleVideoDeviceToken::class.java,
            )
        if (bleVideoDeviceTokenModel == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }
        val token = bleVideoDeviceTokenModel.bleDeviceToken
        coroutineScope.launch {
            listeners.onEvent { onBleCameraTokenReceived(token) }
            cameraBleTokenFlow.emit(token)
        }
    }

    /**
     * Starts authentication only when a versioning helper supporting auth exists and a camera is
     * connected. The password and the camera's Wi-Fi MAC go to the auth manager, whose outcome
     * returns through handleAuthEvents; in every other case the connection is closed.
     */
    override fun onBlePasswordReceived(blePassword: String) {
        val versioningHelperObj = versioningHelper
        if (versioningHelperObj != null && versioningHelperObj.isAuthSupported()) {
            val macAddress = connectedBleDevice
            if (macAddress == null) {
                AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
                closeGattConnection()
                return
            }
            authManager.performAuthentication(blePassword, macAddress.cameraMac)
        } else {
            AlarmBluetoothLogger.d(
                "Attempting to start the authentication flow when it's not supported. " +
                    "Terminating connection....",
            )
            closeGattConnection()
        }
    }

    /**
     * Failure closes the connection. Success stores the session crypto, watches its events,
     * installs the decrypting handlers, and only then marks the camera Connected, which also stops
     * the connection timer.
     */
    private fun handleAuthEvents(authEvents: AuthenticationEvents) {
        when (authEvents) {
            AuthenticationEvents.AuthenticationFailed -> closeGattConnection()
            is AuthenticationEvents.AuthenticationSucceeded -> {
                bleGattCrypto = authEvents.encryptorDecryptor
                bleGattCryptoEventsCollectionJob =
                    authEvents.encryptorDecryptor
                        ?.encryptionDecryptionEvents
                        ?.onEach(::handleBleGattCryptoEvents)
                        ?.launchIn(coroutineScope)
                AlarmBluetoothLogger.d("Connected to the camera after following the authentication flow")
                initAuthCharacteristics()
                updateCameraConnectionState(BleCameraConnectionStateEvent.Connected)
            }
        }
    }

    /**
     * Without auth support, plain handlers are installed and the camera is Connected at once. With
     * it, the state becomes AuthenticatingDevice, the firmware params go to the auth manager and
     * the BLE token is read; Connected comes later from a successful authentication.
     */
    private fun initAuthIfRequired(params: FirmwareParams) {
        val versioningHelperObj = versioningHelper
        if (versioningHelperObj == null) {
            AlarmBluetoothLogger.d("Versioning params were not exchanged successfully disconnecting from the camera")
            closeGattConnection()
            return
        }
        if (!versioningHelperObj.isAuthSupported()) {
            AlarmBluetoothLogger.d("Connected to the camera without following the authentication flow")
            initNonAuthCharacteristics()
            updateCameraConnectionState(BleCameraConnectionStateEvent.Connected)
            return
        }
        AlarmBluetoothLogger.d("Connected to the video device and initializing the authentication flow")
        addRetrievalBleTokenCharacteristicHandler()
        updateCameraConnectionState(BleCameraConnectionStateEvent.AuthenticatingDevice)
        authManager.setFirmwarePBKDFParam(params)
        readBleVideoDeviceToken()
    }

    /**
     * Handlers for the non-auth path parse the raw characteristic bytes directly.
     */
    private fun initNonAuthCharacteristics() {
        characteristicHandlerMap.putAll(
            mapOf(
                BleCameraWifiConnectServiceModel.CONNECT_STATUS_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser = BleCameraWifiConnectStatusParser(),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleWifiConnectStatusChanged),
                    ),
                BleCameraWifiConnectServiceModel.CONNECT_RESULT_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser = BleCameraWifiConnectResultParser(),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleWifiConnectResult),
                    ),
                BleCameraWifiScanningServiceModel.SCAN_STATUS_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser = BleCameraWifiProvisioningStatusParser(),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleScanStatusChanged),
                    ),
                BleCameraWifiScanningServiceModel.SCAN_RESULT_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser = BleGattCharacteristicUtf8Parser(),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleScanResult),
                    ),
                BleCameraWifiScanningServiceModel.SCAN_CHUNK_COUNT to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser = BleGattCharacteristicUint8Parser(),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleScanChunkCount),
                    ),
            ),
        )
        addCharacteristicHandlers()
    }

    /**
     * Same five UUIDs and callbacks as initNonAuthCharacteristics, but each parser is wrapped in a
     * decryptor using the session crypto, replacing any plain entries under those UUIDs.
     */
    private fun initAuthCharacteristics() {
        val cryptoHelper = bleGattCrypto
        if (cryptoHelper == null) {
            AlarmBluetoothLogger.d("Unable to parse the json response received from the video device disconnecting ...")
            closeGattConnection()
            return
        }
        characteristicHandlerMap.putAll(
            mapOf(
                BleCameraWifiConnectServiceModel.CONNECT_STATUS_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser =
                            BleGattCharacteristicDecryptorParser(
                                bleGattCrypto = cryptoHelper,
                                bleGattCharacteristicParser = BleCameraWifiConnectStatusParser(),
                            ),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleWifiConnectStatusChanged),
                    ),
                BleCameraWifiConnectServiceModel.CONNECT_RESULT_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser =
                            BleGattCharacteristicDecryptorParser(
                                bleGattCrypto = cryptoHelper,
                                bleGattCharacteristicParser = BleCameraWifiConnectResultParser(),
                            ),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleWifiConnectResult),
                    ),
                BleCameraWifiScanningServiceModel.SCAN_STATUS_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser =
                            BleGattCharacteristicDecryptorParser(
                                bleGattCrypto = cryptoHelper,
                                bleGattCharacteristicParser = BleCameraWifiProvisioningStatusParser(),
                            ),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleScanStatusChanged),
                    ),
                BleCameraWifiScanningServiceModel.SCAN_RESULT_UUID to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser =
                            BleGattCharacteristicDecryptorParser(
                                bleGattCrypto = cryptoHelper,
                                bleGattCharacteristicParser = BleGattCharacteristicUtf8Parser(),
                            ),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleScanResult),
                    ),
                BleCameraWifiScanningServiceModel.SCAN_CHUNK_COUNT to
                    BleGattCharacteristicHandler(
                        rawCharacteristicDataParser =
                            BleGattCharacteristicDecryptorParser(
                                bleGattCrypto = cryptoHelper,
                                bleGattCharacteristicParser = BleGattCharacteristicUint8Parser(),
                            ),
                        characteristicDataHandler = BleGattCharacteristicDataHandler(::handleScanChunkCount),
                    ),
            ),
        )
        addCharacteristicHandlers()
    }

    // endregion

    // region Helper methods

    internal fun List<BleCameraWifiProvisionerListener>.onEvent(consumeEvent: BleCameraWifiProvisionerListener.() -> Unit) {
        // Runs the block on each listener synchronously in list order; an exception thrown by one
        // listener stops the rest.
        this.forEach { listener ->
            listener.consumeEvent()
        }
    }

    /**
     * A FAILURE from the session crypto closes the connection.
     */
    private fun handleBleGattCryptoEvents(event: EncryptionDecryptionEvents) {
        when (event) {
            EncryptionDecryptionEvents.FAILURE -> closeGattConnection()
        }
    }

    /**
     * Passes the whole map each time, not only the entries just added.
     */
    private fun addCharacteristicHandlers() {
        bleCentralManager.addCharacteristicHandlers(characteristicHandlerMap)
    }

    /**
     * Sets NotConnected first, so listeners always get onDisconnectedFromCamera, then stops the
     * crypto collection and all three timers, empties the scan buffer, restores the default module
     * version and nulls the per-connection fields. The handler map and the camera map are left as
     * they are.
     */
    private fun cleanUp() {
        updateCameraConnectionState(BleCameraConnectionStateEvent.NotConnected)
        nullifyBleGattCryptoCollectionJobs()
        cancelTimers()
        bufferedScanResults.clear()
        defaultToStandardModuleVersion()
        versioningHelper = null
        bleGattCrypto = null
        connectedBleDevice = null
    }

    private fun cancelTimers() {
        cancelScanWifiNetworksTimer()
        cancelBleDeviceConnectionTimer()
        cancelConnectToWifiNetworkTimer()
    }

    private fun nullifyBleGattCryptoCollectionJobs() {
        bleGattCryptoEventsCollectionJob?.cancel()
        bleGattCryptoEventsCollectionJob = null
    }

    /**
     * Local state is reset before the manager closes the link.
     */
    override fun closeGattConnection() {
        cleanUp()
        bleCentralManager.closeGattConnection()
    }

    // endregion

    companion object {
        /**
         * Volatile so the unsynchronized first read sees an instance published inside the
         * synchronized block.
         */
        @Volatile
        private var INSTANCE: BleCameraWifiProvisioner? = null
        /**
         * One builder held by the companion, used as the initial scan result buffer.
         */
        private val INITIAL_SCAN_RESULTS = StringBuilder()

        /**
         * The arguments matter only on the first call; later calls return the existing instance. A
         * default dependencyProvider is still built on every call that omits it, because Kotlin
         * evaluates default arguments per call. A null adapter from the provider makes the first
         * call throw NullPointerException.
         */
        fun getInstance(
            context: Context,
            coroutineScope: CoroutineScope = MainScope(),
            adapterProvider: BluetoothAdapterProvider = BluetoothAdapterProviderImpl,
            dependencyProvider: BleCameraWifiProvisionerDependencyProvider =
                BleCameraWifiProvisionerDependencyProvider(
                    context,
                    coroutineScope,
                ),
        ): BleCameraWifiProvisioner {
            // Double-checked creation: the second check inside synchronized keeps two threads that
            // both saw null from building two instances.
            return INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: BleCameraWifiProvisionerImpl(
                        coroutineScope = coroutineScope,
                        bleCentralManager = dependencyProvider.provideBleCentralManager(),
                        bluetoothAdapter = adapterProvider.getBluetoothAdapter(context)!!,
                        dependencyProvider = dependencyProvider,
                    ).also { INSTANCE = it }
            }
        }
    }
}
