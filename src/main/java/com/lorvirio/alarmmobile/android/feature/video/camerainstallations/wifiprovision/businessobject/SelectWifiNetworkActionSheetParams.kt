/*
 * Groups three Int-based values, one of them a pair, passed together as action sheet parameters.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

data class SelectWifiNetworkActionSheetParams(
    val title: Int,
    val wifiNetworkCardInfo: Int,
    val accessibilityTitlePair: Pair<Int, Int>
)
