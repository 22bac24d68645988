/*
 * Holds an SDP payload addressed to a receiver, with an optional sender; Moshi maps it from the
 * "to", "sdp" and "from" keys.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionDescriptionMessage(
    @Json(name = "to")
    val receiverName: String,
    val sdp: SessionDescriptionJSON,
    @Json(name = "from")
    val senderName: String? = null
)
