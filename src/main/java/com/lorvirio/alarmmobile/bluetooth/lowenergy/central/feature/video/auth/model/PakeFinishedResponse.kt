package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * PakeFinishedResponse
 *
 * @property isSuccessful Indicate if the process did not fail
 */
@JsonClass(generateAdapter = true)
data class PakeFinishedResponse(
    @Json(name = "successStatus")
    val isSuccessful: Boolean = false
)
