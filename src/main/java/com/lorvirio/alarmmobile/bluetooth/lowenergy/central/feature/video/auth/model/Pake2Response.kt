/*
 * JSON model for the pB and cB strings, each with a default.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pake2Response(
    val pB: String = "",
    val cB: String = ""
)
