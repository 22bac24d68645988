/*
 * Declares how a raw Wi-Fi scan response, possibly null, becomes a list of network items.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem

interface WiFiResponseParser {
    fun parseWifiNetworkList(resultString:String?): List<WifiNetworkListItem>
}
