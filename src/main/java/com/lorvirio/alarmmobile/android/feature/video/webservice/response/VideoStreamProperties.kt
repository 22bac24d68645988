/*
 * Holds video stream connection settings read with Moshi, with each property bound to a
 * capitalized JSON key.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null and has no default, so the JSON must supply all five keys.
 */
@JsonClass(generateAdapter = true)
data class VideoStreamProperties(
    @Json(name = "SignalingServerUrl")
    val signalingServerUrl: String,
    @Json(name = "SignalingServerToken")
    val signalingServerToken: String,
    @Json(name = "CameraAuthToken")
    val cameraAuthToken: String,
    /**
     * Delay in milliseconds before audio is re-enabled in half-duplex mode.
     */
    @Json(name = "HalfDuplexReenableAudioDelayMs")
    val halfDuplexReenableAudioDelayMs: Long,
    @Json(name = "MaxLoadingTimeSeconds")
    val maxLoadingTimeSeconds: Int,
)
