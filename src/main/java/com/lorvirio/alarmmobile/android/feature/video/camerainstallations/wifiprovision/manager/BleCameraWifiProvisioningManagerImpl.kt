/*
 * Connects a BLE camera Wi-Fi provisioner to the WifiProvisioningManager contract that screens
 * use. On construction it starts collectors on the provisioner's connection-state and provisioning
 * flows. It turns disconnects into ConnectionInterrupted errors and camera events into
 * WifiProvisionEvent values on two shared flows. Callers request a Wi-Fi scan with its security
 * maps, send the chosen network as a manufacturer-specific payload, ping the camera, or close the
 * GATT connection. Bluetooth on/off callbacks reach this object only after
 * subscribeToWifiProvisioningEvents registers it with the state provider.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.isOpenWifiNetwork
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleVideoDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleRequirementActionUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionErrorEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProvider
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraConnectionStateEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.VideoDeviceWifiPayload
import com.lorvirio.alarmmobile.core.util.BaseLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class BleCameraWifiProvisioningManagerImpl(
    private val alarmApplication: AlarmApplication,
    private val coroutineScope: CoroutineScope,
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(alarmApplication.context),
    private val dependencyProvider: BleVideoDeviceInstallationDependencyProvider = BleVideoDeviceInstallationDependencyProvider()
) : WifiProvisioningManager, BluetoothStateListener {

    /**
     * Created with no replay and no extra buffer, so emit suspends until current collectors take
     * the value, and a value emitted while nothing is collecting is dropped.
     */
    override val wifiProvisionEventFlow = MutableSharedFlow<WifiProvisionEvent>()

    override val wifiProvisionErrorEventFlow = MutableSharedFlow<WifiProvisionErrorEvent>()

    /**
     * Lazy, so the provisioner is first created when the coroutine launched in init subscribes to
     * its flows.
     */
    private val bleCameraWifiProvisioner by lazy {
        dependencyProvider.provideBleCameraWifiProvisionerImpl(alarmApplication.context)
    }

    /**
     * Resolved once at construction; createDeviceSpecificWifiPayload switches on it for every
     * credentials send.
     */
    private val videoDeviceManufacturerEnum: VideoDeviceManufacturerEnum = dependencyProvider.provideVideoDeviceManufacturerEnum(alarmApplication)

    /**
     * Stays null until getScannedWifiNetworks stores the maps passed by the caller.
     */
    private var wifiSecurityPropertiesMaps: WifiSecurityPropertiesMaps? = null

    /**
     * Lazy, so the maps are read once, when the first valid scan result is parsed; maps passed to
     * later getScannedWifiNetworks calls never reach an already built parser.
     */
    private val scannedWifiNetworkParser by lazy {
        dependencyProvider.provideScanNetworkParser(videoDeviceManufacturerEnum, wifiSecurityPropertiesMaps)
    }

    private val bluetoothStateProvider: BluetoothStateProvider by lazy {
        dependencyProvider.provideBluetoothStateProvider()
    }

    /**
     * Inside launch the receiver is the new coroutine's scope, so both launchIn collectors run as
     * its children and keep collecting until coroutineScope is cancelled.
     */
    init {
        coroutineScope.launch {
            subscribeToDeviceConnectionEvents()
            subscribeToWifiProvisionEvent()
        }
    }

    /**
     * True only for a JSON object with at least one key: "{}" gives false, and text that is not an
     * object makes the constructor throw JSONException, which is logged and gives false.
     */
    private fun isValidJsonResponse(response: String): Boolean {
        return try {
            JSONObject(response).keys().hasNext()

        } catch (e: JSONException) {
            BaseLogger.i("Invalid JSON response $response passed in ${e.message}")
            false
        }
    }

    /**
     * An unusable response still yields an OnScannedWifiNetworksReceived event, with an empty
     * list, just as a scan timeout does.
     */
    private suspend fun parseScannedWifiNetworks(scanResult: String) {
        if (!isValidJsonResponse(scanResult)) {
            onScannedWifiNetworksReceived(emptyList())
            return
        }
        // The safe call allows the provider to return no parser, in which case the result is also
        // an empty list.
        val scannedWifiNetworkList = scannedWifiNetworkParser?.parseWifiNetworkList(scanResult) ?: emptyList()
        onScannedWifiNetworksReceived(scannedWifiNetworkList)
    }

    override fun subscribeToWifiProvisioningEvents() {
        // Registers this object so the provider can deliver onBluetoothEnabled and
        // onBluetoothDisabled callbacks.
        bluetoothStateProvider.registerListener(this, alarmApplication.context)
    }

    override fun unsubscribeFromWifiProvisioningEvents() {
        bluetoothStateProvider.unregisterListener(this, alarmApplication.context)
    }

    /**
     * Only NotConnected states pass the filter; each one becomes a ConnectionInterrupted error
     * through handleDeviceDisconnectEvent.
     */
    private fun CoroutineScope.subscribeToDeviceConnectionEvents() {
        bleCameraWifiProvisioner.cameraConnectionStateFlow
            .filterIsInstance<BleCameraConnectionStateEvent.NotConnected>()
            .onEach { handleDeviceDisconnectEvent() }
            .launchIn(this)
    }

    private fun CoroutineScope.subscribeToWifiProvisionEvent() {
        bleCameraWifiProvisioner.wifiProvisionEventFlow
            .onEach { handleWifiProvisionEvent(event = it) }
            .launchIn(this)
    }

    /**
     * A null encryption becomes an empty encryptionType, and isPasswordEncrypted is the negation
     * of isOpenWifiNetwork; the three branches differ only in the payload class chosen.
     */
    private fun createDeviceSpecificWifiPayload(network: WifiNetworkListItem): VideoDeviceWifiPayload {
        val networkEncryptionNumber = network.encryption?.payloadValue.orEmpty()
        val isSecuredNetwork = !network.isOpenWifiNetwork()

        return when (videoDeviceManufacturerEnum) {
            VideoDeviceManufacturerEnum.FUSION -> {
                VideoDeviceWifiPayload.FusionDevicesWifiPayload(
                    ssid = network.wifiName,
                    password = network.password,
                    encryptionType = networkEncryptionNumber,
                    isPasswordEncrypted = isSecuredNetwork
                )
            }
            VideoDeviceManufacturerEnum.CHICONY -> {
                VideoDeviceWifiPayload.ChiconyDevicesWifiPayload(
                    ssid = network.wifiName,
                    password = network.password,
                    encryptionType = networkEncryptionNumber,
                    isPasswordEncrypted = isSecuredNetwork
                )
            }
            else -> {
                // Any manufacturer other than FUSION or CHICONY is logged and sent a Fusion
                // payload.
                BaseLogger.w("A video device with unknown manufacturer Id is being installed. Defaulting to Fusion device")
                VideoDeviceWifiPayload.FusionDevicesWifiPayload(
                    ssid = network.wifiName,
                    password = network.password,
                    encryptionType = networkEncryptionNumber,
                    isPasswordEncrypted = isSecuredNetwork
                )
            }
        }
    }

    private suspend fun handleDeviceDisconnectEvent() {
        // The bundle key carries the next UI state for the destination screen; onBluetoothDisabled
        // uses the same key with a different state.
        val uiState = Bundle().apply {
            putParcelable(
                "NEXT_UI_STATE_FROM_EXTRA_INFORMATION",
                BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed
            )
        }

        emitWifiProvisioningErrorEvent(
            WifiProvisionErrorEvent.ConnectionInterrupted(
                destinationScreen = BleDeviceConnectionSetupFragment::class.java.canonicalName,
                extraInformation = uiState
            )
        )
    }

    /**
     * The when has no else, so any event not matched below is ignored with nothing emitted.
     */
    private suspend fun handleWifiProvisionEvent(event: BleCameraWifiProvisionEvent) {
        when {
            event == BleCameraWifiProvisionEvent.ConnectionToWifiNetworkAttempted ->
                emitInformationFromCameraEvent(WifiProvisionEvent.OnDeviceWifiConnectionInProgress)

            // A failed connection and a connection timeout both surface to the UI as incorrect
            // credentials.
            event is BleCameraWifiProvisionEvent.CameraFailedToConnectToWifi ||
                    event == BleCameraWifiProvisionEvent.ConnectToWifiNetworkTimeout ->
                emitInformationFromCameraEvent(WifiProvisionEvent.OnIncorrectWifiCredentialsSentToDevice)

            event is BleCameraWifiProvisionEvent.CameraWifiNetworkScanResultReceived ->
                parseScannedWifiNetworks(scanResult = event.scanResult)

            event == BleCameraWifiProvisionEvent.ScanWifiNetworkTimeout ->
                onScannedWifiNetworksReceived(scannedWifiNetworkList = listOf())

            event == BleCameraWifiProvisionEvent.CameraConnectedToWifi ->
                emitInformationFromCameraEvent(WifiProvisionEvent.OnWifiCredentialsSentToDeviceSuccessfully)
        }
    }

    override fun onBluetoothEnabled() {
        // Do nothing
    }

    /**
     * The listener callback cannot suspend, so the emit runs in a launched coroutine; when called
     * from onPingCameraFailed it returns before that error is emitted.
     */
    override fun onBluetoothDisabled() {
        coroutineScope.launch {
            val bluetoothDisabledUiStateExtras = Bundle().apply {
                putParcelable(
                    "NEXT_UI_STATE_FROM_EXTRA_INFORMATION",
                    BleRequirementActionUiState.BluetoothNotEnabled
                )
            }

            emitWifiProvisioningErrorEvent(
                WifiProvisionErrorEvent.ConnectionInterrupted(
                    destinationScreen = BleDeviceConnectionSetupFragment::class.java.canonicalName,
                    extraInformation = bluetoothDisabledUiStateExtras
                )
            )
        }
    }

    /**
     * Suspends until every current collector of the error flow has taken the event.
     */
    private suspend fun emitWifiProvisioningErrorEvent(error: WifiProvisionErrorEvent) {
        wifiProvisionErrorEventFlow.emit(error)
    }

    private suspend fun emitInformationFromCameraEvent(cameraEvent: WifiProvisionEvent) {
        wifiProvisionEventFlow.emit(cameraEvent)
    }

    /**
     * Wraps the parsed list, which may be empty, in the scan-result event on the regular event
     * flow.
     */
    private suspend fun onScannedWifiNetworksReceived(
        scannedWifiNetworkList: List<WifiNetworkListItem>
    ) {
        emitInformationFromCameraEvent(WifiProvisionEvent.OnScannedWifiNetworksReceived(scannedWifiNetworks = scannedWifiNetworkList))
    }

    private fun isConnectedToDevice(): Boolean {
        // Any state other than Connected counts as not connected.
        return bleCameraWifiProvisioner.cameraConnectionState == BleCameraConnectionStateEvent.Connected
    }

    /**
     * Success is reported only for a live Connected state; otherwise onPingCameraFailed chooses
     * which interruption to report.
     */
    override suspend fun pingDevice() {
        if (isConnectedToDevice()) {
            emitInformationFromCameraEvent(WifiProvisionEvent.OnDevicePingSuccess)

        } else {
            onPingCameraFailed()
        }
    }

    override fun getScannedWifiNetworks(wifiSecurityPropertiesMaps: WifiSecurityPropertiesMaps) {
        // Stored before the scan starts so that a parser not yet built picks these maps up;
        // results return asynchronously as a scan-result or scan-timeout event handled in
        // handleWifiProvisionEvent.
        this.wifiSecurityPropertiesMaps = wifiSecurityPropertiesMaps
        bleCameraWifiProvisioner.startScanningWifiNetworksFromCamera()
    }

    override fun sendWifiCredentials(wifiNetwork: WifiNetworkListItem) {
        // The outcome arrives later through the provisioning flow as a connected, attempted,
        // failed or timeout event.
        val videoDeviceWifiPayload = createDeviceSpecificWifiPayload(network = wifiNetwork)
        bleCameraWifiProvisioner.connectCameraToWifi(videoDeviceWifiPayload = videoDeviceWifiPayload)
    }

    override fun terminateDeviceConnection() {
        bleCameraWifiProvisioner.closeGattConnection()
    }

    override fun determineBackButtonHandling(): Pair<Boolean, String> {
        // Returns the same pair on every call, naming the connection setup screen, whatever the
        // current connection state.
        return Pair(true, BleDeviceConnectionSetupFragment::class.java.canonicalName)
    }

    private suspend fun onPingCameraFailed() {
        // Checks run in order: missing BLE permissions send the user to camera model selection
        // with no extras, before the Bluetooth-disabled and pairing-failed cases are considered.
        when {
            !bluetoothValidator.areBleCentralPermissionsGranted() -> {
                emitWifiProvisioningErrorEvent(
                    WifiProvisionErrorEvent.ConnectionInterrupted(
                        destinationScreen = SelectCameraModelFragment::class.java.canonicalName
                    )
                )
            }

            !bluetoothValidator.isBluetoothEnabled() -> {
                // Reuses the listener path, so a disabled adapter found by ping produces the same
                // BluetoothNotEnabled error as the system callback.
                onBluetoothDisabled()
            }

            else -> {
                // Permissions are granted and Bluetooth is on, so the failure is treated as a lost
                // pairing and reported as BleDevicePairingFailed.
                handleDeviceDisconnectEvent()
            }
        }
    }
}
