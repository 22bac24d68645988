/*
 * Adds an upstream-audio availability check to the WebRTC stream source contract.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

interface ADCWebRTCStreamSource : WebRTCStreamSource {
    fun isUpstreamAudioAvailable() : Boolean
}
