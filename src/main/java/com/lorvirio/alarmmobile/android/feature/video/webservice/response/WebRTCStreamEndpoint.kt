/*
 * Carries the signaling and camera tokens and timing values of an endpoint, with JSON key names
 * set by the Json annotations.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the URL and load time have defaults; the other three keys must appear in JSON.
 */
@JsonClass(generateAdapter = true)
data class WebRTCStreamEndpoint(
    @param:Json(name = "SignalingServerUrl")
    val signalingServerUrl: String? = null,
    @param:Json(name = "SignalingServerToken")
    val signalingServerToken: String,
    @param:Json(name = "CameraAuthToken")
    val cameraAuthToken: String,
    @param:Json(name = "HalfDuplexReenableAudioDelayInMs")
    val halfDuplexReenableAudioDelayMs: Long,
    @param:Json(name = "MaxLoadTimeSeconds")
    val maxLoadingTimeSeconds: Int = -1
)
