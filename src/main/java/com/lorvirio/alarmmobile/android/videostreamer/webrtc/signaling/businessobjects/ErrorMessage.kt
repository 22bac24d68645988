package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonClass

/**
 * Error message of the signaling server. The key "error" is required, and its generated adapter
 * rejects a missing or null value.
 */
@JsonClass(generateAdapter = true)
data class ErrorMessage(val error: String)
