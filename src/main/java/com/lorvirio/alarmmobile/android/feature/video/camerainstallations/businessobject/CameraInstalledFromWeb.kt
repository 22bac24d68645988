package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents a camera that was installed from the web
 * @property deviceName The name of the camera
 * @property deviceModel The model of the camera
 * @property macAddress The MAC address of the camera
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CameraInstalledFromWeb(
    @Json(name = "deviceName") val deviceName: String,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "macAddress") val macAddress: String
) : Parcelable
