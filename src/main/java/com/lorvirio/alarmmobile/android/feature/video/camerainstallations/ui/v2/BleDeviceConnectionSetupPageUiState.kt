/*
 * Defines the page states of the Bluetooth setup step as parcelable values, so a state can travel
 * in a Bundle between fragments. Two states are declared here, and the companion adds two
 * factories. blePermissionErrorDetailsProvider builds a permission error state whose text and
 * image depend on the Android version. getUiState checks the Bluetooth requirements in a fixed
 * priority order and returns the state the page should show.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.content.Context
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import kotlinx.parcelize.Parcelize

/** Represents the BLE device connection setup page's different UI states that can be handled by the UI. */
sealed class BleDeviceConnectionSetupPageUiState : Parcelable {

    /** Page is ready for the user to start scanning for devices. */
    @Parcelize
    object ReadyForScanning : BleDeviceConnectionSetupPageUiState()

    /**
     * Pairing has failed and the page is ready for the user to retry or go to
     * the troubleshooting article page.
     */
    @Parcelize
    object BleDevicePairingFailed : BleDeviceConnectionSetupPageUiState()

    companion object {

        /**
         * Resolves the strings with the given context right away, so the returned state carries
         * finished text and a drawable ID. On Android 12 or later it shows the nearby devices
         * wording and image; otherwise it shows the location wording and image.
         */
        fun blePermissionErrorDetailsProvider(
            context: Context,
        ): BleRequirementActionUiState.BlePermissionNotGranted {
            val permissionTitleResId =
                if (BaseInstallationPresenterV2Impl.IS_ANDROID_12_OR_LATER) {
                    R.string.camera_installation_scan_android_12_and_above_permission_denied_title
                } else {
                    R.string.camera_installation_scan_android_12_below_permission_denied_title
                }
            val permissionDescriptionResId =
                if (BaseInstallationPresenterV2Impl.IS_ANDROID_12_OR_LATER) {
                    R.string.camera_installation_scan_android_12_and_above_permission_denied_description
                } else {
                    R.string.camera_installation_scan_android_12_below_permission_denied_description
                }
            val permissionImageResId =
                if (BaseInstallationPresenterV2Impl.IS_ANDROID_12_OR_LATER) {
                    R.drawable.nearby_devices_permission_image
                } else {
                    R.drawable.ble_location_permission_image
                }
            return BleRequirementActionUiState.BlePermissionNotGranted(
                context.getString(permissionTitleResId),
                context.getString(permissionDescriptionResId),
                permissionImageResId,
            )
        }

        fun getUiState(
            context: Context,
            shouldRequestPermissionsByDialog: Boolean,
            isBlePermissionGranted: Boolean,
            isBluetoothEnabled: Boolean,
            currentUiState: BleDeviceConnectionSetupPageUiState = ReadyForScanning,
        ): BleDeviceConnectionSetupPageUiState {
            // The checks run in order: a dialog request wins over a missing permission, which wins
            // over Bluetooth being off. With permission granted and Bluetooth on, a requirement
            // state turns into ReadyForScanning, while BleDevicePairingFailed is not a requirement
            // state and stays as it is.
            return if (shouldRequestPermissionsByDialog) {
                BleRequirementActionUiState.RequestPermissionWithDialog
            } else if (!isBlePermissionGranted) {
                blePermissionErrorDetailsProvider(context)
            } else if (!isBluetoothEnabled) {
                BleRequirementActionUiState.BluetoothNotEnabled
            } else if (currentUiState is BleRequirementActionUiState) {
                ReadyForScanning
            } else {
                // Keep current state
                currentUiState
            }
        }
    }
}
