/*
 * Signaling message that carries one ICE candidate, with a receiver name and an optional sender
 * name.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IceCandidateMessage(
    @Json(name = "to") val receiverName: String,
    val ice: IceCandidateJSON,
    @Json(name = "from")val senderName: String? = null,
)
