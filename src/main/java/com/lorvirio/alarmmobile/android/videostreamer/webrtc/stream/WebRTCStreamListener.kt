package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum

import org.webrtc.SessionDescription

/**
 * Listener informing the client regarding any information received from the live stream source
 */
interface WebRTCStreamListener {

    /**
     * Callback informing that the received ICE connections are using the given [StreamEndpointEnum]
     */
    fun onWebRTCConnectionTypeAvailable(endpoint: StreamEndpointEnum)

    /**
     * Callback informing that the SDP offer has been generated
     */
    fun onSDPOffer(description: SessionDescription)
}
