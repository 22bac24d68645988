package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SelectWifiFragmentBinding

/**
 * Function to set the visibility for the access point heading and access point list card
 * @param visibility - The visibility to set
 */
fun SelectWifiFragmentBinding.setPointHeadingCardVisibility(visibility: Int) {
    // The heading and card always share one visibility, so a heading never shows without its list.
    accessPointHeading.visibility = visibility
    accessPointsCard.visibility = visibility
}

/**
 * Function to set the visibility for the copy networks heading and list card
 * @param visibility - The visibility to set
 */
fun SelectWifiFragmentBinding.setNetworkSettingsCardVisibility(visibility: Int) {
    copyNetworkSettingsHeading.visibility = visibility
    copyNetworksListCard.visibility = visibility
}

/**
 * Function to initialize the header
 */
fun SelectWifiFragmentBinding.initHeader() {
    // Inside apply, root refers to the header binding's root view, not the fragment's root.
    cameraInstallationsHeader.apply {
        root.visibility = View.VISIBLE
        cameraInstallationsHeaderTitle.text = root.context.getString(R.string.camera_installations_select_network)
        // The description is hidden because this page shows only the title.
        cameraInstallationsHeaderDesc.visibility = View.GONE
    }
}

/**
 * This only shows the divider and wires the click listeners. The visibility of the texts
 * themselves is left as it is.
 */
fun SelectWifiFragmentBinding.showWifiSelectionPage(scanNetworksListener: View.OnClickListener, addNetworkListener: View.OnClickListener) {
    dividerAfterScanNetworks.root.visibility = View.VISIBLE
    scanNetworksText.setOnClickListener(scanNetworksListener)
    addNetworkText.setOnClickListener(addNetworkListener)
}

fun SelectWifiFragmentBinding.showRetryText(listener: View.OnClickListener) {
    retryText.apply {
        visibility = View.VISIBLE
        setOnClickListener(listener)
    }
}

/**
 * Function to show the portion of the layout that shows that no networks were found.
 */
fun SelectWifiFragmentBinding.showNoNetworksRow() {
    noNetworksContainerRow.visibility = View.VISIBLE
    // Showing the no-networks row also hides the divider and the progress bar.
    dividerAfterScanNetworks.root.visibility = View.GONE
    otherNetworksHeadingBrandedProgressBar.visibility = View.GONE
}
