/*
 * Models the installation-progress reply as a list of installing devices. Two helpers index those
 * devices by identifier, and the second also converts each one to an InstallingCamera.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response describing the progress of device installations
 *
 * @property devices - a list of InstallingDevices
 */
@JsonClass(generateAdapter = true)
data class GetDeviceInstallationProgressResponse(
        @Json(name = "InstallingDevices") val devices: List<InstallingDevice>
) : BaseResponse()

/**
 * Keys are each device's identifier; if two devices share one, the later device in the list wins.
 */
fun GetDeviceInstallationProgressResponse.toDeviceMap(): Map<String, InstallingDevice> =
    devices.associateBy({ it.identifier }, { it })

/**
 * Keeps the device map's keys and order, converting only the values.
 */
fun GetDeviceInstallationProgressResponse.toInstallingCameraMap(): Map<String, InstallingCamera> =
    toDeviceMap().mapValues { it.value.toInstallingCamera() }
