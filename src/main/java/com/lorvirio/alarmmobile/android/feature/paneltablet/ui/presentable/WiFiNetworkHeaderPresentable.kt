/*
 * Describes a section header row by a title resource id and whether its progress bar shows, and
 * reports the HEADER item type code.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType

data class WiFiNetworkHeaderPresentable(
    val titleRes: Int,
    val isProgressBarVisible: Boolean = false
) : WiFiNetworkPresentable {

    override val presentableType: Int
        get() = WiFiNetworkItemType.HEADER.code
}
