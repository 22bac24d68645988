/*
 * Implements WebRTCStreamListener with empty bodies for both callbacks, so code that holds a
 * listener can call it without null checks, and SDP offers and connection-type notices are simply
 * dropped.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.util

import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener

import org.webrtc.SessionDescription

/**
 * Simple implementation to ensure there is a valid, non-null listener
 */
class DummyWebRTCStreamListener : WebRTCStreamListener {
    override fun onSDPOffer(offer: SessionDescription) {}
    override fun onWebRTCConnectionTypeAvailable(streamEndpointEnum: StreamEndpointEnum) {}
}
