/*
 * Parcelable states for a Bluetooth requirement the user must act on, nested under the connection
 * setup page state: a missing permission with its display text and image, a dialog permission
 * request, or Bluetooth turned off.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class BleRequirementActionUiState : BleDeviceConnectionSetupPageUiState() {

    @Parcelize
    class BlePermissionNotGranted(
        val permissionTitle: String,
        val permissionDescription: String,
        val permissionImageResource: Int
    ) : BleRequirementActionUiState(), Parcelable

    @Parcelize
    object RequestPermissionWithDialog : BleRequirementActionUiState(), Parcelable

    @Parcelize
    object BluetoothNotEnabled : BleRequirementActionUiState(), Parcelable
}
