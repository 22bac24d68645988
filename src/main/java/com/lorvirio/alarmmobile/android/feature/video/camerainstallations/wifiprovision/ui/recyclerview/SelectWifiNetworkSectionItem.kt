/*
 * Defines the closed set of row kinds a Wi-Fi network selection list can show: headers with an
 * optional action, buttons, selectable and incompatible networks, information rows with an
 * optional loading flag, and inline alerts. Because the class is sealed, a when over the row kind
 * can cover every case without an else branch.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem

sealed class SelectWifiNetworkSectionItem {

    data class Header(
        @StringRes val titleResId: Int,
        val action: Action? = null
    ) : SelectWifiNetworkSectionItem() {
        /**
         * Title and icon are both optional; the icon color falls back to the title color, which is
         * itself gray unless given.
         */
        data class Action (
            @StringRes val actionTitleResId: Int? = null,
            @DrawableRes val actionIconResId: Int? = null,
            @ColorRes val actionTitleColor: Int = com.lorvirio.alarmmobile.commonui.R.color.gray_80,
            @ColorRes val actionIconColor: Int = actionTitleColor,
            val onClicked: () -> Unit
        )
    }

    data class Button (
        @StringRes val titleResId: Int,
        @ColorRes val textColor: Int = R.color.branding_accent,
        val onClicked: () -> Unit
    ) : SelectWifiNetworkSectionItem()

    /**
     * Data class equality also compares the click lambda, so two rows for the same network built
     * with different lambda instances are not equal.
     */
    data class WifiNetworkItem (
        val wifiNetworkListItem: WifiNetworkListItem,
        val onClicked: () -> Unit
    ) : SelectWifiNetworkSectionItem()

    data class IncompatibleWifiNetworkItem (
        val wifiNetworkListItemName: String
    ) : SelectWifiNetworkSectionItem()

    data class Information (
        val showLoading: Boolean,
        @StringRes val informationTextId: Int?
    ) : SelectWifiNetworkSectionItem()

    data class InlineAlert (
        @StringRes val inlineAlertMessage: Int
    ) : SelectWifiNetworkSectionItem()
}
