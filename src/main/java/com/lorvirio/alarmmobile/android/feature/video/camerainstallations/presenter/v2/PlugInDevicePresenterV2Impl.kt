/*
 * Routes the Plug In Device screen's Next button by MAC address. A non-empty address means
 * recovery, and the view opens BLE connection setup in the ready-to-scan state with that address;
 * an empty address continues the normal flow to the LED status check. This is the same non-empty
 * rule that BleDeviceConnectionSetupPresenterImpl applies to its recovery address.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.PlugInDeviceViewV2
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class PlugInDevicePresenterV2Impl(
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    dependencyProvider: BaseInstallationDependencyProvider = BaseInstallationDependencyProvider()
) : BaseInstallationPresenterV2Impl<PlugInDeviceViewV2, AlarmNoClient>(
    alarmApplication, currentlySelectedDevice, dependencyProvider
), PlugInDevicePresenterV2 {

    override fun initializeFlowCollectionJob() {}

    override fun onNextButtonClicked(macAddress: String) {
        if (isRecoveryMode(macAddress)) {
            // Starting in ReadyForScanning skips any permission check here; the setup page can
            // recompute its state itself.
            currentView?.launchBleDeviceConnectionSetupFragment(
                uiState = BleDeviceConnectionSetupPageUiState.ReadyForScanning,
                macAddress = macAddress
            )
        } else {
            currentView?.launchVerifyLedStatusFragment()
        }
    }

    private fun isRecoveryMode(macAddress: String): Boolean = macAddress.isNotEmpty()
}
