package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.util.Triplet

/**
 *
 * This class holds the relevant necessary info needed for installing a camera.
 *
 */
data class DeviceInformation(
    val deviceName: String = "",
    val deviceModel: String = "",
    val installMethod: Int = -1,
    val pointToStaging: Boolean = false,
    val includeStaticNetworkInfo: Boolean = false,
    var wifiInfo: Triplet<String, String, String>? = null
)
