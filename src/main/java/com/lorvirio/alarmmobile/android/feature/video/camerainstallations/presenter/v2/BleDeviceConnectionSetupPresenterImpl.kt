/*
 * Drives the BLE connection setup page of a camera installation. It keeps one
 * BleDeviceConnectionSetupPageUiState and pushes it to the view whenever it changes, either set
 * directly by a button or permission result, or recomputed from permission and adapter state by
 * updateUi(null). Between onStart and onStop it listens for Bluetooth on/off changes and
 * recomputes on each. It also records on the selected video device whether installation runs in
 * BLE or AP mode, and a non-empty recovery MAC address sends the scan button straight to the
 * connect screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleVideoDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupView
import com.lorvirio.alarmmobile.android.permission.ViewKnowledgeBasePermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProvider
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class BleDeviceConnectionSetupPresenterImpl(
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val recoveryMacAddress: String = "",
    private val dependencyProvider: BleVideoDeviceInstallationDependencyProvider = BleVideoDeviceInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(alarmApplication.context)
) : BaseInstallationPresenterV2Impl<BleDeviceConnectionSetupView, AlarmNoClient>(
    alarmApplication, currentlySelectedDevice, dependencyProvider
), BleDeviceConnectionSetupPresenter, BluetoothStateListener {

    override fun initializeFlowCollectionJob() {}

    /**
     * With the default empty address the presenter runs the normal scan path.
     */
    private fun isRecoveryMode(): Boolean = recoveryMacAddress.isNotEmpty()
    private val bleOperationsProvider by lazy {
        dependencyProvider.provideBleCameraOperationsProvider(context = alarmApplication.context)
    }

    override fun getBlePermissionsForPermissionDialog(): Array<String> = BluetoothPermissions.bleCentralPermissionNames

    /**
     * Null when the selected device is not an InstallingVideoDevice; then the mode resets in
     * onStart and the AP fallback do nothing.
     */
    private val currentInstallingVideoDevice: InstallingVideoDevice? =
        currentlySelectedDevice as? InstallingVideoDevice

    private val bluetoothStateProvider: BluetoothStateProvider by lazy {
        dependencyProvider.provideBluetoothStateProvider()
    }
    /**
     * Starts as ReadyForScanning and is also passed back into getUiState on a recompute, so the
     * previous state can feed into the next one.
     */
    private var currentUiState: BleDeviceConnectionSetupPageUiState =
        BleDeviceConnectionSetupPageUiState.ReadyForScanning

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the Bluetooth callbacks below only arrive while
        // the page is started.
        bluetoothStateProvider.registerListener(this, mAlarmApplication.context)
        // Reset installation mode when user lands on this page
        currentInstallingVideoDevice?.apply {
            // Runs on every start, so coming back from the AP fallback flow puts the device back
            // into BLE mode with the fallback flag cleared.
            setWasFallenBackToApInstallation(false)
            updateInstallationModeEnum(InstallationModeEnum.BLE_MODE)
        }
    }

    override fun onStop() {
        super.onStop()
        bluetoothStateProvider.unregisterListener(this, mAlarmApplication.context)
    }

    override fun onBluetoothDisabled() {
        updateUi()
    }

    override fun onBluetoothEnabled() {
        updateUi()
    }

    private fun updateUiFromCurrentUiState() {
        currentView?.updateUiFromState(currentUiState)
    }

    override fun updateUi(
        currentUiState: BleDeviceConnectionSetupPageUiState?
    ) {
        if (currentUiState != null) {
            this.currentUiState = currentUiState
            updateUiFromCurrentUiState()
        } else {
            // A recompute never asks for the permission dialog; only the Allow Bluetooth Access
            // page computes the state with a dialog request.
            this.currentUiState = BleDeviceConnectionSetupPageUiState.getUiState(
                context = mAlarmApplication.context,
                isBlePermissionGranted = bluetoothValidator.areBleCentralPermissionsGranted(),
                isBluetoothEnabled = bluetoothValidator.isBluetoothEnabled(),
                shouldRequestPermissionsByDialog = false,
                currentUiState = this.currentUiState
            )
            updateUiFromCurrentUiState()
        }
    }

    override fun onContinueWithoutBluetoothButtonClicked() {
        // The device info is built from the camera's name and model before the AP flow opens, and
        // the AP mode and fallback flag are set right after, so onStart can reset them on return.
        currentInstallingVideoDevice?.apply {
            val installingVideoDeviceInfo = InstallingVideoDeviceInfo(
                getCurrentInstallingCamera().deviceName, getCurrentInstallingCamera().installableModel
            )
            currentView?.launchApInstallationFlow(installingVideoDeviceInfo)
            setWasFallenBackToApInstallation(true)
            updateInstallationModeEnum(InstallationModeEnum.AP_MODE)
        }
    }

    override fun onRetryScanButtonClicked() {
        // Forces the ready state rather than recomputing, so retry returns to the scan button even
        // though permissions and Bluetooth are not re-checked.
        updateUi(BleDeviceConnectionSetupPageUiState.ReadyForScanning)
    }

    override fun onTroubleShootButtonClicked() {
        currentView?.launchBleTroubleshootArticlePage(
            url = "https://help.example/Partner/Installation_and_Troubleshooting/Video_Devices/General_Video_Information/Bluetooth_Mode_Installation_guide"
        )
    }

    override fun onScanButtonClicked() {
        if (isRecoveryMode()) {
            currentView?.launchBleDeviceConnectScreen()
        } else {
            currentView?.launchScanBleDeviceScreen()
        }
    }

    override fun onBluetoothPermissionsGranted() {
        updateUi()
    }

    override fun onBluetoothPermissionsDenied() {
        // Sets the permission error state directly without asking the validator, so a denial shows
        // the error even if some permissions are already granted.
        currentUiState = BleDeviceConnectionSetupPageUiState.blePermissionErrorDetailsProvider(
            context = mAlarmApplication.context
        )
        updateUiFromCurrentUiState()
    }

    /**
     * Delegates to the permission manager with a knowledge-base checker; the view uses the result
     * to decide whether troubleshooting help can be offered.
     */
    override fun hasViewKnowledgeBasePermission(): Boolean =
        mMsaManager.hasSufficientPermissions(ViewKnowledgeBasePermissionChecker())

    companion object
}
