/*
 * Builds the Allow Bluetooth Access page's content and decides what the next step receives.
 * updateUiBasedOnAndroidVersion picks a title and a description string for Android 12 and later or
 * for older releases and passes both to the attached view. onNextButtonClicked reads the current
 * BLE permission and adapter state from a BluetoothValidator and turns it into a
 * BleDeviceConnectionSetupPageUiState for the connection setup fragment. Both methods do nothing
 * when no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import androidx.fragment.app.FragmentActivity
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.AllowBluetoothAccessView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectionSetupPageUiState
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

class AllowBluetoothAccessPresenterImpl(
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val activity: FragmentActivity?,
    dependencyProvider: BaseInstallationDependencyProvider = BaseInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(alarmApplication.context)
) : BaseInstallationPresenterV2Impl<AllowBluetoothAccessView, AlarmNoClient>(
    alarmApplication,
    currentlySelectedDevice,
    dependencyProvider
), AllowBluetoothAccessPresenter {

    override fun initializeFlowCollectionJob() {}

    override fun updateUiBasedOnAndroidVersion() {
        // Title and description check the same flag, so the two texts always come from the same
        // Android version branch.
        val title = if (IS_ANDROID_12_OR_LATER) {
            UiText.Resource(
                R.string.camera_installation_allow_bluetooth_access_android_12_and_above_title
            )
        } else {
            UiText.Resource(
                R.string.camera_installation_allow_bluetooth_access_android_12_below_title
            )
        }

        val description = if (IS_ANDROID_12_OR_LATER) {
            UiText.Resource(
                R.string.camera_installation_allow_bluetooth_access_android_12_and_above_main_description
            )
        } else {
            UiText.Resource(
                R.string.camera_installation_allow_bluetooth_access_android_12_below_main_description
            )
        }

        currentView?.updateUi(title, description)
    }

    override fun onNextButtonClicked() {
        // All three inputs are read at click time, so a permission granted or Bluetooth turned on
        // on the previous page is reflected in the state handed to the next screen.
        val bleDeviceConnectionSetupPageUiState = BleDeviceConnectionSetupPageUiState.getUiState(
            context = mAlarmApplication.context,
            shouldRequestPermissionsByDialog = bluetoothValidator.shouldShowBleCentralPermissionDialog(activity),
            isBlePermissionGranted = bluetoothValidator.areBleCentralPermissionsGranted(),
            isBluetoothEnabled = bluetoothValidator.isBluetoothEnabled()
        )

        currentView?.launchBleDeviceConnectionSetupFragment(
            uiState = bleDeviceConnectionSetupPageUiState
        )
    }
}
