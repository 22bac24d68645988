/*
 * Holds the single info string carried by an info message.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoMessage(
    val info: String
)
