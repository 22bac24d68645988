package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview

/**
 * A data class to represent the section of a recyclerview list. Used to do things
 * such as determine what section a particular position in a list is in.
 */
data class SelectWifiNetworkSection(
    val sectionId: String,
    val items: List<SelectWifiNetworkSectionItem>,
    val startIdx: Int
) {
    /**
     * Index of the section's last item, e.g. startIdx 5 with 3 items gives 7. With no items it is
     * startIdx - 1.
     */
    val endIdx: Int = startIdx + items.lastIndex
}
