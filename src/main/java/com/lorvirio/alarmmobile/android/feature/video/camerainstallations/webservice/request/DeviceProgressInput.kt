/*
 * Holds one device's name, identifier, model name and a flag for starting installation, which
 * Moshi writes and reads under capitalized JSON keys such as DeviceName and
 * ShouldStartInstallation.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceProgressInput(
    @Json(name = "DeviceName")
    val deviceName: String,
    @Json(name = "Identifier")
    val identifier: String,
    @Json(name = "ModelName")
    val modelName: String,
    @Json(name = "ShouldStartInstallation")
    val startInstall: Boolean
) {
}
