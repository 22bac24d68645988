/*
 * JSON model for the PBKDF salt, as hex, and the iteration count.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PBKDFParametersResponse(
    val salt: String = "",
    val iterations: Int = 0
)
