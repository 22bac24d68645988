/*
 * Models the web service's camera light state: whether the light is on, plus a second flag that
 * defaults to false when the JSON omits it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCameraLightStateResponse(
    @Json(name = "IsOn") val isOn: Boolean,
    @Json(name = "ShouldLightTurnOffWithLiveViewEnd") val shouldLightTurnOff: Boolean = false
) : BaseResponse()
