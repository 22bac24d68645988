package com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// @formatter:off
@JsonClass(generateAdapter = true)
data class StreamPreloadCameraPropertiesItem(
        @Json(name = "MacAddress") val macAddress: String,
        @Json(name = "VideoStreamProperties") val videoStreamProperties: WebRTCStreamEndpoint
)
// @formatter:on
