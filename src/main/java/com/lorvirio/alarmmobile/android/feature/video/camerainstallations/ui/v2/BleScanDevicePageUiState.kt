/*
 * Parcelable states for the device scan page: scanning in progress, a received list of camera scan
 * results, or a failed scan. Being Parcelable lets a state travel inside a Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Parcelable

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult

import kotlinx.parcelize.Parcelize

sealed class BleScanDevicePageUiState : Parcelable {

    @Parcelize
    object ScanningForDevices : BleScanDevicePageUiState(), Parcelable

    @Parcelize
    class BleScannedDeviceListReceived(val scannedDeviceList: List<CameraScanResult>) : BleScanDevicePageUiState(),
        Parcelable

    @Parcelize
    object OnScanningFailed : BleScanDevicePageUiState(), Parcelable
}
