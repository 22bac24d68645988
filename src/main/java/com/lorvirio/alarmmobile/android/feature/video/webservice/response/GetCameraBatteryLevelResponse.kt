/*
 * Camera battery response read by a generated Moshi adapter; BatteryLevel defaults to -1 when the
 * JSON omits it.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCameraBatteryLevelResponse(
    @Json(name = "BatteryLevel")
    val batteryLevel: Int = -1,
) : BaseCameraResponse()
