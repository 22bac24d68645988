/*
 * Wraps a list of DeviceProgressInput entries under the single JSON key DeviceProgressInputsList.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceProgressInputsList(
        @Json(name = "DeviceProgressInputsList")
    val inputList: List<DeviceProgressInput>
) {
}
