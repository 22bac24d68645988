/*
 * Immutable flags for which audio directions a stream supports, plus the delay in milliseconds
 * before half-duplex audio is re-enabled.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

data class WebRTCAudioParameters(
    val supportsDownstreamAudio: Boolean,
    val supportsUpstreamAudio: Boolean,
    val supportsFullDuplex: Boolean,
    val isDownstreamAudioMutedOnStart: Boolean,
    val halfDuplexReenableAudioDelayMs: Long
) {
    companion object {
        const val NO_DELAY = 0L
    }
}
