/*
 * Holds one warning text, which Moshi reads from the "warning" key.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WarningMessage(val warning: String)
