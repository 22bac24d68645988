/*
 * Pairs a report type with a status; both map to JSON keys of the same names.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportMessage(
    @Json(name = "type")
    val type: String,
    @Json(name = "status")
    val status: String
)
