/*
 * Turns one BLE connection setup layout into one of four pages: scanning, permission denied,
 * Bluetooth off and pairing failed. Each page function sets the title, image and descriptions, and
 * sets the visibility of the secondary text and both optional buttons. It then gives the main
 * button its text and listener through the private helpers and finally shows the main view group.
 * The same views are reused from page to page, so every optional view is explicitly shown or
 * hidden on each call. The scanning and pairing-failed pages read their content from the shared
 * BLE UI model, which must be set beforehand.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BleDeviceConnectionSetupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl

/**
 * Builds the first page, which asks the user to move close to the device; the image and main
 * description come from the shared BLE UI model, while the title and button text are fixed
 * strings.
 */
internal fun BleDeviceConnectionSetupLayoutBinding.showScanningPage(onClickListener: View.OnClickListener) {
    val context = root.context

    val connectionSetupUiStates = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().bleDeviceConnectionSetupUiStates
    val uiModel = connectionSetupUiStates.getCloseToDeviceUiModel

    title.text = context.getString(R.string.camera_installation_scan_get_close_to_device_title)

    // When the UI model has no image, the image view is left untouched and keeps whatever the
    // previous page showed.
    uiModel.imageResource?.let { imageResId ->
        pageImage.setImageResource(imageResId)
    }
    mainDescription.text = context.getString(uiModel.primaryDescription)
    // The scanning page uses no secondary text and neither optional button, so all three are
    // hidden in case an earlier page showed them.
    secondaryDescription.isVisible = false
    scanPageMiscActionButton.isVisible = false
    apModeActionButton.isVisible = false

    updateMainActionButton(context.getString(R.string.camera_installation_scan_ble_device_button_text), onClickListener)
    showMainViewGroup()
}

/**
 * The title, description and image come from the caller, so the same layout can serve different
 * permission cases.
 */
internal fun BleDeviceConnectionSetupLayoutBinding.showBlePermissionNotGrantedPage(
    title: String,
    description: String,
    @DrawableRes drawableRes: Int,
    mainActionButtonOnClickListener: View.OnClickListener,
    miscActionButtonOnClickListener: View.OnClickListener?
) {
    val context = root.context

    this.title.text = title

    pageImage.setImageResource(drawableRes)

    mainDescription.text = description

    secondaryDescription.text = context.getString(R.string.camera_installation_scan_ble_permission_denied_secondary_description)
    secondaryDescription.isVisible = true

    // A null listener hides the misc button; otherwise it offers to continue without Bluetooth.
    miscActionButtonOnClickListener?.let {
        updateMiscActionButton(
            context.getString(R.string.camera_installation_scan_continue_without_bluetooth_button_text),
            it
        )
    } ?: run {
        scanPageMiscActionButton.isVisible = false
    }

    apModeActionButton.isVisible = false

    updateMainActionButton(context.getString(com.lorvirio.alarmmobile.commonui.R.string.permission_go_to_settings), mainActionButtonOnClickListener)

    showMainViewGroup()
}

/**
 * Uses fixed text and a fixed image, and treats the optional skip button with the same null rule
 * as the permission page.
 */
internal fun BleDeviceConnectionSetupLayoutBinding.showBluetoothNotEnabledPage(
    mainActionButtonOnClickListener: View.OnClickListener,
    miscActionButtonOnClickListener: View.OnClickListener?
) {
    val context = root.context

    title.text = context.getString(R.string.camera_installation_scan_enable_bluetooth_title)

    pageImage.setImageResource(R.drawable.ble_enable_bluetooth_image)

    mainDescription.text = context.getString(R.string.camera_installation_scan_enable_bluetooth_description)

    secondaryDescription.text = context.getString(R.string.camera_installation_scan_ble_permission_denied_secondary_description)
    secondaryDescription.isVisible = true

    miscActionButtonOnClickListener?.let {
        updateMiscActionButton(
            context.getString(R.string.camera_installation_scan_continue_without_bluetooth_button_text),
            it
        )
    } ?: run {
        scanPageMiscActionButton.isVisible = false
    }

    apModeActionButton.isVisible = false

    updateMainActionButton(context.getString(R.string.camera_installation_scan_turn_on_bluetooth_button_text), mainActionButtonOnClickListener)

    showMainViewGroup()
}

/**
 * The retry button is always set, and the AP-mode button is always shown with the
 * continue-without-Bluetooth text. The troubleshoot button appears only when showMiscActionButton
 * is true.
 */
internal fun BleDeviceConnectionSetupLayoutBinding.showPairingFailedView(
    mainActionButtonOnClickListener: View.OnClickListener,
    miscActionButtonOnClickListener: View.OnClickListener,
    apModeActionButtonOnClickListener: View.OnClickListener,
    showMiscActionButton: Boolean,
) {
    val context = root.context

    val connectionSetupUiStates = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().bleDeviceConnectionSetupUiStates
    val uiModel = connectionSetupUiStates.pairingFailedUiModel

    title.text = context.getString(R.string.camera_installation_ble_device_pairing_failed_title)

    uiModel.imageResource?.let { imageResId ->
        pageImage.setImageResource(imageResId)
    }

    mainDescription.text = context.getString(uiModel.primaryDescription)
    // A null secondary description sets the text to null, yet the view is still made visible.
    secondaryDescription.text = uiModel.secondaryDescription?.let { context.getString(it) }
    secondaryDescription.isVisible = true

    if (showMiscActionButton) {
        updateMiscActionButton(
            context.getString(R.string.camera_installation_troubleshoot_button),
            miscActionButtonOnClickListener
        )
    } else {
        scanPageMiscActionButton.isVisible = false
    }

    updateApModeActionButton(
        context.getString(R.string.camera_installation_scan_continue_without_bluetooth_button_text),
        apModeActionButtonOnClickListener
    )

    updateMainActionButton(context.getString(R.string.camera_installation_retry), mainActionButtonOnClickListener)
    showMainViewGroup()
}

/**
 * Only replaces the text and the listener; none of these functions changes the main button's
 * visibility.
 */
private fun BleDeviceConnectionSetupLayoutBinding.updateMainActionButton(
    text: String,
    onClickListener: View.OnClickListener
) {
    scanPageMainActionButton.apply {
        this.text = text
        setOnClickListener(onClickListener)
    }
}

/**
 * Also sets visibility to true, because the page functions hide this button on the paths that skip
 * this helper.
 */
private fun BleDeviceConnectionSetupLayoutBinding.updateMiscActionButton(
    text: String,
    onClickListener: View.OnClickListener
) {
    scanPageMiscActionButton.apply {
        this.text = text
        setOnClickListener(onClickListener)
        isVisible = true
    }
}

@Suppress("SameParameterValue")
private fun BleDeviceConnectionSetupLayoutBinding.updateApModeActionButton(
    text: String,
    onClickListener: View.OnClickListener
) {
    apModeActionButton.apply {
        this.text = text
        setOnClickListener(onClickListener)
        isVisible = true
    }
}

/**
 * Called last by every page function; nothing here hides the group again.
 */
private fun BleDeviceConnectionSetupLayoutBinding.showMainViewGroup() {
    mainViewGroup.isVisible = true
}
