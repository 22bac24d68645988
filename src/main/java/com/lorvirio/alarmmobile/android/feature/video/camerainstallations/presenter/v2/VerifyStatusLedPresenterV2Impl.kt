/*
 * Handles the status-LED check step of the camera installation wizard. The troubleshoot action
 * logs an analytics event and opens the LED reference guide. The next action opens either a
 * Bluetooth-access screen or the BLE connection setup screen. Which screen opens depends on the
 * injected BluetoothValidator, which is asked at the moment of the click, so the choice follows
 * the current permission and adapter state. Both actions do nothing while no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import androidx.fragment.app.FragmentActivity

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.VerifyStatusLedViewV2
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * The dependency provider and validator have defaults, so callers need only pass the application,
 * selected device and activity; the activity may be null and is passed unchanged to the
 * permission-dialog check.
 */
class VerifyStatusLedPresenterV2Impl(
    application: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val activity: FragmentActivity?,
    dependencyProvider: BaseInstallationDependencyProvider = BaseInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(application.context)
): BaseInstallationPresenterV2Impl<VerifyStatusLedViewV2, AlarmNoClient>(
    application, currentlySelectedDevice, dependencyProvider
), VerifyStatusLedPresenterV2 {

    override fun initializeFlowCollectionJob() {
        // do nothing since there's no flow to collect
    }

    override fun onTroubleshootButtonClicked() {
        // Logging sits inside the view check, so a click after the view detaches neither tracks
        // the event nor navigates.
        currentView?.let { view ->
            CameraInstallationsAnalyticsLogger.trackLedTroubleClicked()
            view.goToLedReferenceGuide()
        }
    }

    override fun onNextButtonClicked() {
        currentView?.let { view ->
            // check that the bluetooth permission has been granted before proceeding
            if (bluetoothValidator.shouldShowBleCentralPermissionDialog(activity)) {
                // Permissions still need the user's consent here, so that screen handles them
                // before any connection setup.
                view.launchAllowBluetoothAccessFragment()
            } else {
                // This branch runs only when no permission dialog is needed, so the setup page is
                // built with dialog requests turned off; the granted and enabled flags are read
                // anew on each click.
                val uiState = BleDeviceConnectionSetupPageUiState.getUiState(
                    mAlarmApplication.context,
                    shouldRequestPermissionsByDialog = false,
                    bluetoothValidator.areBleCentralPermissionsGranted(),
                    bluetoothValidator.isBluetoothEnabled()
                )

                view.launchBleDeviceConnectionSetupFragment(uiState)
            }
        }
    }
}
