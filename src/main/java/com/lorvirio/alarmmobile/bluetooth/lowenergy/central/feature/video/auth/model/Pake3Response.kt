/*
 * Data holder for one string field cA, which has a default value.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pake3Response(
    val cA: String = ""
)
