/*
 * Runs a screen that scans over Bluetooth Low Energy for cameras, shows the cameras it finds, and
 * hands the chosen one to a GATT connection step. One flow collection job listens to the
 * provisioner's scan events for timeouts and failures, and to its provisioning events for lists of
 * found cameras. Each event updates the nullable currentUiState, then either redraws the view or
 * closes the fragment. Scanning starts the first time updateUiState sees no state, and again on
 * rescan, but only after the Bluetooth-enabled check passes. Most exits go through
 * invalidatePropertiesAndCloseFragment, which stops an active scan and clears the selection.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleVideoDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleRequirementActionUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleScanDevicePageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.ScanBleDeviceView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisioner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleScanEvent
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The validator defaults to an implementation built on the application context. The same
 * dependency provider is passed to the base presenter and also used here for the provisioner, the
 * Bluetooth state source and the scan config.
 */
class ScanBleDevicePresenterImpl(
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val dependencyProvider: BleVideoDeviceInstallationDependencyProvider =
        BleVideoDeviceInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(alarmApplication.context)
) : BaseInstallationPresenterV2Impl<ScanBleDeviceView, AlarmNoClient>(
    alarmApplication,
    currentlySelectedDevice,
    dependencyProvider
), ScanBleDevicePresenter, BluetoothStateListener {

    /**
     * Created once, when the presenter is built. This single provisioner supplies both event flows
     * and also performs the scan, stop and GATT connect calls, so all of them act on the same BLE
     * session.
     */
    private val bleOperationsProvider: BleCameraWifiProvisioner =
        dependencyProvider.provideBleCameraOperationsProvider(alarmApplication.context)

    /**
     * Lazy, so the provider is first asked for it in onStart.
     */
    private val bluetoothStateProvider by lazy { dependencyProvider.provideBluetoothStateProvider() }

    /**
     * Null means no scan has been started yet, and updateUiState relies on that to begin the first
     * scan. Otherwise it holds ScanningForDevices, BleScannedDeviceListReceived or
     * OnScanningFailed.
     */
    private var currentUiState: BleScanDevicePageUiState? = null
    /**
     * Set by onBleDeviceSelected and cleared whenever the fragment is closed through
     * invalidatePropertiesAndCloseFragment. updateConnectButtonState and
     * connectToSelectedBleDevice both read it.
     */
    private var selectedBleDevice: CameraScanResult? = null
    /**
     * A safe cast: this is null when the selected device isn't an InstallingVideoDevice. In that
     * case connecting still happens, but no MAC identifier is recorded.
     */
    private val currentInstallingVideoDevice = currentlySelectedDevice as? InstallingVideoDevice

    override fun onStart() {
        super.onStart()

        // While the screen is started, turning Bluetooth off reaches onBluetoothDisabled and
        // closes the fragment. onStop unregisters the listener.
        bluetoothStateProvider.registerListener(this, mAlarmApplication.context)
        withValidBleProperties {
            // closeFragment is called through the nullable currentView, so a failure recorded
            // while no view was attached is acted on here when the screen starts again.
            if (didScanningFail()) {
                invalidatePropertiesAndCloseFragment(BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        bluetoothStateProvider.unregisterListener(this, mAlarmApplication.context)
    }

    override fun initializeFlowCollectionJob() {
        // all flows run under one job so they can be cancelled at once
        flowCollectionJob = (presenterScope.launch {
            // from here on out, any methods we want to run within this same scope should be added here
            subscribeToScanResultFlow(this)
            // launchIn with this scope makes both collectors children of flowCollectionJob.
            subscribeToDeviceListFoundFlow(this)
        })
    }

    private fun updateUiFromCurrentUiState() {
        currentUiState?.let {
            currentView?.updateUiFromState(it)
        }
    }

    override fun updateUiState() {
        if (currentUiState == null) {
            // this is the UI state at the beginning of the fragment lifecycle, so we should start scanning accordingly
            startScanningForBleDevices()
        }

        updateUiFromCurrentUiState()
    }

    /**
     * If Bluetooth is on, the state becomes ScanningForDevices before the redraw. The toolbar
     * update then hides the toolbar items, because navigation is disabled while scanning.
     */
    override fun onRescanButtonClicked() {
        startScanningForBleDevices()
        updateUiFromCurrentUiState()
        updateToolbarItemsVisibility()
    }

    override fun onBackButtonPressed() {
        if (currentUiState == BleScanDevicePageUiState.ScanningForDevices) {
            // back button should be hidden when we're actively scanning
            return
        }

        // cancelling the flow collection job stops all event handling, so any active scan is stopped manually
        // (if it's needed)
        flowCollectionJob.cancel()
        // Because of the guard above, no scan is running here, so the close skips stopBleScan.
        invalidatePropertiesAndCloseFragment(BleDeviceConnectionSetupPageUiState.ReadyForScanning)
    }

    private fun subscribeToDeviceListFoundFlow(scope: CoroutineScope) {
        // Only camera-list events pass this filter; every other provisioning event is ignored by
        // this screen.
        bleOperationsProvider.wifiProvisionEventFlow.filterIsInstance<BleCameraWifiProvisionEvent.CameraScanResultsFromBleScan>()
            .onEach { scanResult ->
                handleDeviceListFoundEvent(scanResult)
            }.launchIn(scope)
    }

    private fun subscribeToScanResultFlow(scope: CoroutineScope) {
        // A timeout with no results and an outright failure are handled the same way, as a failed
        // scan. Any other scan event is dropped.
        bleOperationsProvider
            .scanEventFlow
            .filter { it is BleScanEvent.ScanTimedOutWithNoResults || it is BleScanEvent.ScanFailed }
            .onEach { handleInvalidBleScanResult() }
            .launchIn(scope)
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()

        // cancelling the flow collection job stops all event handling, so we'll just manually stop the scan instead
        flowCollectionJob.cancel()
        // This only reaches the provisioner when the state is still ScanningForDevices.
        stopBleScan()
    }

    private fun stopBleScan() {
        if (isScanningForDevices()) {
            bleOperationsProvider.stopBleScan()
        }
    }

    override fun updateConnectButtonState() {
        if (selectedBleDevice != null) {
            currentView?.enableConnectButton()
        } else {
            currentView?.disableConnectButton()
        }
    }

    override fun connectToSelectedBleDevice() {
        // Does nothing when no camera is selected. The camera's MAC is stored on the installing
        // device before connecting. This method then opens the connect screen without waiting for
        // the connection result.
        selectedBleDevice?.let {
            currentInstallingVideoDevice?.setIdentifier(it.cameraMac)

            bleOperationsProvider.connectToCameraGatt(it)
            currentView?.launchBleDeviceConnectScreen()
        }
    }

    private fun shouldDisableNavigation(): Boolean {
        // Back presses, the back arrow and the toolbar items are all gated on this one state
        // check.
        return currentUiState is BleScanDevicePageUiState.ScanningForDevices
    }

    override fun shouldShowBackArrow(): Boolean {
        return !shouldDisableNavigation()
    }

    override fun updateToolbarItemsVisibility() {
        if (shouldDisableNavigation()) {
            currentView?.hideToolbarItems()
        } else {
            currentView?.showToolbarItems()
        }
    }

    private fun startScanningForBleDevices() {
        withValidBleProperties {
            currentUiState = BleScanDevicePageUiState.ScanningForDevices
            // The state is set before the scan call, so a result event that arrives quickly
            // replaces ScanningForDevices rather than being overwritten by it. The scan config is
            // built fresh from the inherited modelName on each scan.
            bleOperationsProvider.findCameraListOverBle(dependencyProvider.provideCameraAccumulatedScanConfig(modelName))
        }
    }

    override fun onBleDeviceSelected(selectedBleDevice: CameraScanResult) {
        // The connect button isn't refreshed here; updateConnectButtonState reads this field.
        this.selectedBleDevice = selectedBleDevice
    }

    private fun handleInvalidBleScanResult() {
        // The failure is recorded before closing so that onStart can still close the fragment if
        // no view was attached at this point.
        currentUiState = BleScanDevicePageUiState.OnScanningFailed
        invalidatePropertiesAndCloseFragment(BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed)
    }

    override fun onBluetoothEnabled() {
        // no-op
    }

    override fun onBluetoothDisabled() {
        invalidatePropertiesAndCloseFragment(BleRequirementActionUiState.BluetoothNotEnabled)
    }

    private fun handleDeviceListFoundEvent(scan: BleCameraWifiProvisionEvent.CameraScanResultsFromBleScan) {
        // Leaving ScanningForDevices re-enables back navigation, which onBackButtonPressed and
        // shouldShowBackArrow check.
        currentUiState = BleScanDevicePageUiState.BleScannedDeviceListReceived(scannedDeviceList = scan.cameraScanResults)
        updateUiFromCurrentUiState()
    }

    private fun didScanningFail(): Boolean {
        return currentUiState is BleScanDevicePageUiState.OnScanningFailed
    }

    private fun isScanningForDevices(): Boolean {
        return currentUiState is BleScanDevicePageUiState.ScanningForDevices
    }

    /**
     * If Bluetooth is off, the fragment closes with BluetoothNotEnabled and the action is skipped.
     * For example, in startScanningForBleDevices currentUiState then stays null, so the next
     * updateUiState tries to scan again.
     */
    private fun withValidBleProperties(action: () -> Unit) {
        if (!bluetoothValidator.isBluetoothEnabled()) {
            invalidatePropertiesAndCloseFragment(BleRequirementActionUiState.BluetoothNotEnabled)
            return
        }

        action()
    }

    /**
     * BleRequirementActionUiState values are passed in here too, so they are accepted as this
     * parameter type. The selection is cleared on every call, so a reopened screen starts with the
     * connect button disabled.
     */
    private fun invalidatePropertiesAndCloseFragment(state: BleDeviceConnectionSetupPageUiState) {
        if (isScanningForDevices()) {
            // stop any active scan before closing
            stopBleScan()
        }

        selectedBleDevice = null
        currentView?.closeFragment(state)
    }
}
