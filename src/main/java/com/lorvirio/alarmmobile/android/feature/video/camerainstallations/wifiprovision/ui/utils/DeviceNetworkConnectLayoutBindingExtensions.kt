/*
 * Extension functions on DeviceNetworkConnectLayoutBinding turn one shared layout into a
 * connecting page, an LED-check progress page or a connection-failure page. They do it by setting
 * text and images and by switching view visibility. Images and descriptions come from
 * deviceNetworkConnectUiStates on the model returned by
 * BleInstallationUiModelMapperImpl.getBleInstallationUiModel(). Page functions only show or hide
 * the two buttons, so callers set their text and click actions separately through setPrimaryButton
 * and setSecondaryButton. Each page sets the visibility of only some views, so any view it leaves
 * alone keeps the state the previous page gave it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils

import android.view.View
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceNetworkConnectLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.utils.ListFormatter
import com.bumptech.glide.Glide

internal fun DeviceNetworkConnectLayoutBinding.showConnectingPage() {
    val context = this.root.context
    val connectingPageData = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().deviceNetworkConnectUiStates.connectingToNetworkUiModel

    // Prefers the animated GIF, loaded through Glide, over the static image. If both resources are
    // null, pageImage keeps whatever drawable it already had, yet it is still made visible below.
    fun setImageResource() {
        if (connectingPageData.gifResource != null) {
            Glide.with(context)
                .asGif()
                .load(connectingPageData.gifResource)
                .into(pageImage)
        } else if (connectingPageData.imageResource != null) {
            pageImage.setImageResource(connectingPageData.imageResource)
        }
    }

    title.text = context.getString(
        R.string.camera_installation_device_network_connecting_title
    )
    setImageResource()
    pageImage.visibility = View.VISIBLE
    mainDescription.text = context.getString(connectingPageData.primaryDescription)

    //Hide array
    secondaryDescription.visibility = View.GONE
    pageProgressBar.visibility = View.GONE
    greenLedStatusDescriptionLayout.visibility = View.GONE
    redLedStatusDescriptionLayout.visibility = View.GONE
    primaryButton.visibility = View.GONE
    secondaryButton.visibility = View.GONE
}

/**
 * Shared setup for both failure pages; mainDescription is left for the caller to fill. The image
 * always comes from securedNetworkConnectionFailedUiModel, so the open-network failure page shows
 * that same image. secondaryDescription is made visible here, but its text is not set.
 */
private fun DeviceNetworkConnectLayoutBinding.connectionFailurePageSetup() {
    val context = this.root.context
    val connectionFailurePageData = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().deviceNetworkConnectUiStates.securedNetworkConnectionFailedUiModel

    title.text = context.getString(
        R.string.camera_installation_device_network_connection_failed_title
    )
    // When the model has no image, the drawable from the previous page stays in place.
    connectionFailurePageData.imageResource?.let {
        pageImage.setImageResource(it)
    }

    pageProgressBar.visibility = View.GONE
    greenLedStatusDescriptionLayout.visibility = View.GONE
    redLedStatusDescriptionLayout.visibility = View.GONE

    //Show array
    pageImage.visibility = View.VISIBLE
    secondaryDescription.visibility = View.VISIBLE
    primaryButton.visibility = View.VISIBLE
    secondaryButton.visibility = View.VISIBLE

}

internal fun DeviceNetworkConnectLayoutBinding.showConnectionInProgressPage() {
    val context = this.root.context

    // INVISIBLE, unlike GONE, keeps the image's space in the layout while the progress bar is
    // shown.
    pageImage.visibility = View.INVISIBLE
    pageProgressBar.visibility = View.VISIBLE

    title.text = context.getString(
        R.string.camera_installation_device_network_verify_led_status
    )
    mainDescription.text = context.getString(
        R.string.camera_installation_device_network_connection_in_progress_subtitle
    )

    // The order of this list sets the order in which the three red-LED steps are shown.
    val redLedSteps = listOf(
        context.getString(R.string.camera_installation_red_led_step_1),
        context.getString(R.string.camera_installation_red_led_step_2),
        context.getString(R.string.camera_installation_red_led_step_3)
    )

    // The three steps are joined under the secondary header by ListFormatter. The third argument
    // is the hanging_indent_gap dimension, converted to whole pixels.
    val redLedStepsDescription = ListFormatter.format(
        context.getString(R.string.camera_installation_device_connection_in_progress_secondary_header),
        redLedSteps,
        context.resources.getDimensionPixelSize(com.lorvirio.alarmmobile.android.R.dimen.hanging_indent_gap)
    )
    redLedStatusDescription.text = redLedStepsDescription

    //Show array
    greenLedStatusDescriptionLayout.visibility = View.VISIBLE
    redLedStatusDescriptionLayout.visibility = View.VISIBLE
    primaryButton.visibility = View.VISIBLE
    secondaryButton.visibility = View.VISIBLE

}


/**
 * Runs the shared failure setup, then sets mainDescription from the secured-network failure model.
 * It differs from the open-network version only in which model supplies that text.
 */
internal fun DeviceNetworkConnectLayoutBinding.showSecuredNetworkConnectionFailurePage() {
    connectionFailurePageSetup()
    val context = this.root.context
    val pageData = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().deviceNetworkConnectUiStates.securedNetworkConnectionFailedUiModel

    mainDescription.text = context.getString(pageData.primaryDescription)
}

internal fun DeviceNetworkConnectLayoutBinding.showOpenNetworkConnectionFailurePage() {
    connectionFailurePageSetup()
    val context = this.root.context
    val pageData = BleInstallationUiModelMapperImpl.getBleInstallationUiModel().deviceNetworkConnectUiStates.openNetworkConnectionFailedUiModel

    mainDescription.text = context.getString(pageData.primaryDescription)
}

/**
 * Replaces any earlier text and click listener on primaryButton. Visibility is not changed, so the
 * button only appears after a page function shows it.
 */
internal fun DeviceNetworkConnectLayoutBinding.setPrimaryButton(@StringRes textResId: Int, onButtonClicked: () -> Unit) {
    val context = this.root.context

    primaryButton.apply {
        text = context.getString(textResId)
        setOnClickListener { onButtonClicked() }
    }
}

/**
 * Same as setPrimaryButton, applied to secondaryButton.
 */
internal fun DeviceNetworkConnectLayoutBinding.setSecondaryButton(@StringRes textResId: Int, onButtonClicked: () -> Unit) {
    val context = this.root.context

    secondaryButton.apply {
        text = context.getString(textResId)
        setOnClickListener { onButtonClicked() }
    }
}
