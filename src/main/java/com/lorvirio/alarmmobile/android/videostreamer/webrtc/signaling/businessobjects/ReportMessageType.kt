/*
 * Lowercase type strings a report can carry, held in value.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

enum class ReportMessageType(val value: String) {
    STREAMING("streaming"),
    ICE("ice")
}
