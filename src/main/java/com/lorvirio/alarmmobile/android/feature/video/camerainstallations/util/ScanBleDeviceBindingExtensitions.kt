/*
 * Switches the BLE scan layout between a scanning page and a page listing several scanned devices,
 * and toggles its connect button. Each page function reads its UI model from
 * BleInstallationUiModelMapperImpl, sets the title and descriptions, then shows one view group and
 * hides the other, so after either call only one of the two groups is visible.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ScanBleDeviceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.commonui.util.disableButton
import com.lorvirio.alarmmobile.commonui.util.enableButton
import com.bumptech.glide.Glide

/**
 * This function will show [ScanBleDeviceLayoutBinding.multipleScannedDeviceViewGroup] and hide [ScanBleDeviceLayoutBinding.loadingViewGroup]
 */
fun ScanBleDeviceLayoutBinding.showScannedDevicesView() {
    val model = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().scanBleDeviceUiStates.selectDeviceUiModel

    title.text = root.context.getString(R.string.camera_installation_multiple_ble_device_scanned_page_title)
    // The description comes from the model as a string resource id, while the title stays a fixed
    // resource.
    mainDescription.text = root.context.getString(model.primaryDescription)
    loadingViewGroup.visibility = View.GONE
    multipleScannedDeviceViewGroup.visibility = View.VISIBLE
}

/**
 * This function will show [ScanBleDeviceLayoutBinding.loadingViewGroup] and hide [ScanBleDeviceLayoutBinding.multipleScannedDeviceViewGroup]
 */
fun ScanBleDeviceLayoutBinding.showScanningLoadingPage() {
    val model = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().scanBleDeviceUiStates.scanningForDeviceUiModel

    title.text = root.context.getString(R.string.camera_installation_scan_ble_device_loading_title)
    // A GIF takes precedence and is loaded by Glide; the static image is used only when there is
    // no GIF, and with neither, pageGif keeps its previous content.
    if (model.gifResource != null) {
        Glide.with(root.context).asGif().load(model.gifResource).into(pageGif)
    } else {
        model.imageResource?.let { pageGif.setImageResource(it) }
    }

    mainDescription.text = root.context.getString(model.primaryDescription)
    secondaryDescription.text = root.context.getString(R.string.camera_installation_scan_ble_device_loading_secondary_description)
    loadingViewGroup.visibility = View.VISIBLE
    multipleScannedDeviceViewGroup.visibility = View.GONE
}

fun ScanBleDeviceLayoutBinding.disableConnectButton() {
    connectButton.disableButton()
}

fun ScanBleDeviceLayoutBinding.enableConnectButton() {
    connectButton.enableButton()
}
